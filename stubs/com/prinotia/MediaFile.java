// Stand-in for the media library's MediaFile: a source of the composer and the segment to take from it.
package com.prinotia;

import com.prinotia.domain.Pair;

public class MediaFile {
    final Uri uri;
    Pair<Long, Long> segment;

    MediaFile(Uri uri) {
        this.uri = uri;
    }

    public void addSegment(Pair<Long, Long> segment) {
        this.segment = segment;
    }
}

// Stand-in for the media library's MediaFileInfo: it reads the size and rotation of a source's video track.
package com.prinotia;

import org.mp4parser.muxer.TrackMetaData;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.support.Matrix;

import java.io.IOException;
import java.util.List;

public class MediaFileInfo {
    // Rotations in degrees, a quarter turn apart.
    static final List<Matrix> ROTATIONS = List.of(Matrix.ROTATE_0, Matrix.ROTATE_90, Matrix.ROTATE_180, Matrix.ROTATE_270);

    private final TrackMetaData video;

    public MediaFileInfo(Uri uri) throws IOException {
        video = MovieCreator.build(uri.getPath()).getTracks().stream()
                .filter(track -> track.getHandler().equals("vide")).findFirst()
                .orElseThrow(() -> new IOException("No video track")).getTrackMetaData();
    }

    public int getWidth() {
        return (int) video.getWidth();
    }

    public int getHeight() {
        return (int) video.getHeight();
    }

    public int getRotation() {
        return Math.max(0, ROTATIONS.indexOf(video.getMatrix())) * 90;
    }
}

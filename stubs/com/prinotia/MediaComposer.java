/*
 * Stand-in for the media library's MediaComposer. It cuts with mp4parser: each track of the source,
 * video and audio, is clipped to the samples that start in the segment and written to the target
 * file, the video track turned by the given rotation. It copies samples instead of re-encoding them,
 * so the target formats are kept but not applied, and a segment that starts between key frames
 * starts its video there.
 */
package com.prinotia;

import android.media.MediaFormat;

import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class MediaComposer {
    public interface IProgressListener {
        void onMediaProgress(float progress);

        void onMediaDone();

        void onError(Exception e);
    }

    private final IProgressListener listener;
    private final List<MediaFile> sourceFiles = new ArrayList<>();
    private String targetFile;
    private int rotation;
    private MediaFormat videoFormat, audioFormat;

    public MediaComposer(IProgressListener listener) {
        this.listener = listener;
    }

    public void addSourceFile(Uri uri) {
        sourceFiles.add(new MediaFile(uri));
    }

    public List<MediaFile> getSourceFiles() {
        return sourceFiles;
    }

    public void setTargetFile(String path, int rotation) {
        targetFile = path;
        this.rotation = rotation;
    }

    public void setTargetVideoFormat(MediaFormat format) {
        videoFormat = format;
    }

    public void setTargetAudioFormat(MediaFormat format) {
        audioFormat = format;
    }

    // Cuts on a thread of its own and tells the listener from there.
    public void start() {
        new Thread(() -> {
            try {
                MediaFile source = sourceFiles.get(0);
                List<Track> tracks = MovieCreator.build(source.uri.getPath()).getTracks();
                Movie cut = new Movie();
                for (Track track : tracks) {
                    if (track.getHandler().equals("vide")) {
                        track.getTrackMetaData().setMatrix(MediaFileInfo.ROTATIONS.get(Math.floorMod(rotation / 90, 4)));
                    }
                    cut.addTrack(new ClippedTrack(track, sampleAt(track, source.segment.first), sampleAt(track, source.segment.second)));
                    listener.onMediaProgress(cut.getTracks().size() / (tracks.size() + 1f));
                }
                try (FileChannel out = new FileOutputStream(targetFile).getChannel()) {
                    new DefaultMp4Builder().build(cut).writeContainer(out);
                }
                listener.onMediaProgress(1);
                listener.onMediaDone();
            } catch (Exception e) {
                listener.onError(e);
            }
        }).start();
    }

    // The index of the first sample that starts at or after the given time in microseconds.
    private static long sampleAt(Track track, long micros) {
        long[] durations = track.getSampleDurations();
        long time = 0, timescale = track.getTrackMetaData().getTimescale();
        int i = 0;
        while (i < durations.length && time * 1_000_000 < micros * timescale) {
            time += durations[i++];
        }
        return i;
    }
}

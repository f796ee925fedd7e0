/*
 * Base activity that shows a horizontal progress bar while a MediaComposer works on one segment of
 * a source video, then closes itself. onCreate runs a fixed order. First, the subclass's
 * getActivityInputs fills the protected fields. Next, the source's size is read and printDuration
 * runs. Then setTranscodeParameters configures a new composer, which is started. The composer
 * reports back through the listener methods: progress is scaled onto the bar, and the activity
 * finishes on the UI thread once the work is done or has failed.
 */
package com.prinotia.storysplit.video_gallery.activities;

import android.app.Activity;
import android.media.MediaFormat;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.prinotia.MediaComposer;
import com.prinotia.MediaFileInfo;
import com.prinotia.Uri;

import org.apache.commons.io.FilenameUtils;

import java.io.IOException;

/**
 * Shows the progress of a MediaComposer that the subclass sets up, and finishes when it is done
 * or has failed.
 */
public abstract class ProgressBarActivity extends Activity implements MediaComposer.IProgressListener {

    /**
     * Set by getActivityInputs. mediaUri1 and dstMediaPath must be filled there, because onCreate
     * reads both right after it returns.
     */
    protected String srcMediaName1, dstMediaPath;
    protected Uri mediaUri1;
    protected MediaFileInfo mediaFileInfo;
    protected int videoWidthOut, videoHeightOut;
    protected long segmentFrom = 0L, segmentTo = 0L,videoDuration = 0L;

    private ProgressBar progressBar;

    protected abstract void getActivityInputs();

    protected abstract void printDuration();

    protected abstract void setTranscodeParameters(MediaComposer mediaComposer, long segmentFrom, long segmentTo, String chunkPath) throws IOException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        setContentView(progressBar);
        getActivityInputs();
        try {
            // The output keeps the source's size.
            mediaFileInfo = new MediaFileInfo(mediaUri1);
            videoWidthOut = mediaFileInfo.getWidth();
            videoHeightOut = mediaFileInfo.getHeight();
            // Runs only after mediaFileInfo is assigned, so a subclass may read it here.
            printDuration();

            MediaComposer mediaComposer = new MediaComposer(this);
            // out.mp4 gives out_3.mp4 for a segment from second 3.
            String chunkPath = FilenameUtils.removeExtension(dstMediaPath) + "_" + segmentFrom + "." + FilenameUtils.getExtension(dstMediaPath);
            setTranscodeParameters(mediaComposer, segmentFrom, segmentTo, chunkPath);
            mediaComposer.start();
        } catch (Exception e) {
            // Setup failures take the same path as composer errors: a toast, then finish. These
            // include an IOException from MediaFileInfo or from setTranscodeParameters.
            onError(e);
        }
    }

    protected void configureVideoEncoder(MediaComposer mediaComposer, int width, int height) {
        mediaComposer.setTargetVideoFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height));
    }

    protected void configureAudioEncoder(MediaComposer mediaComposer) {
        mediaComposer.setTargetAudioFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2));
    }

    @Override
    public void onMediaProgress(float progress) {
        // progress is a fraction from 0 to 1. With the bar's default maximum of 100, a progress of
        // 0.375 becomes 38.
        progressBar.setProgress(Math.round(progress * progressBar.getMax()));
    }

    @Override
    public void onMediaDone() {
        // Posted to the UI thread, because the composer may call back from a thread of its own.
        runOnUiThread(this::finish);
    }

    @Override
    public void onError(Exception e) {
        runOnUiThread(() -> {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            finish();
        });
    }
}

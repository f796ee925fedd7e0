/*
 * Reads the source, destination and segment bounds from the launching intent, then sets up a
 * MediaComposer to re-encode one segment of the source into a target file, and asks the media
 * scanner to index that file once the composer reports it is done. getActivityInputs must run
 * before setTranscodeParameters, which reads the values it stores, and setTranscodeParameters must
 * run before onMediaDone, which scans the targetPath it records.
 */
package com.prinotia.storysplit;

import android.content.Intent;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.prinotia.MediaComposer;
import com.prinotia.MediaFile;
import com.prinotia.Uri;
import com.prinotia.domain.Pair;
import com.prinotia.storysplit.video_gallery.activities.ProgressBarActivity;

import java.io.IOException;

/**
 *
 * Trims a source video to a single time segment.
 *
 */

public class ComposerCutCoreActivity extends ProgressBarActivity {

    private String targetPath;

    @Override
    protected void getActivityInputs() {

        Bundle extras = getIntent().getExtras();

        // The keys must match those the caller put into the intent; Bundle.getLong returns 0 for a
        // missing key, so an absent segmentFrom sends the output straight to dstMediaPath.
        srcMediaName1 = extras.getString("srcMediaName1");
        dstMediaPath = extras.getString("dstMediaPath");
        mediaUri1 = new Uri(extras.getString("srcUri1"));
        videoDuration=extras.getLong("videoDuration");
        segmentFrom = extras.getLong("segmentFrom");
        segmentTo = extras.getLong("segmentTo");

    }

    @Override
    protected void printDuration() {

    }

    @Override
    protected void setTranscodeParameters(MediaComposer mediaComposer, long segmentFrom, long segmentTo,String chunkPath) throws IOException {

        mediaComposer.addSourceFile(mediaUri1);

        //Rotation: map orientation codes to degrees, other values pass through unchanged
        int rotation = mediaFileInfo.getRotation(), correctedRotation = 0;
        // Example: ExifInterface.ORIENTATION_ROTATE_90 (the code 6) gives a target rotation of 90
        // degrees.
        switch (rotation) {
            case ExifInterface.ORIENTATION_ROTATE_180: correctedRotation = 180; break;
            case ExifInterface.ORIENTATION_ROTATE_90: correctedRotation = 90; break;
            case ExifInterface.ORIENTATION_ROTATE_270: correctedRotation = 270; break;
            default: correctedRotation = rotation; break;
        }
        // A segment that starts at zero is written directly to dstMediaPath, and any later segment
        // goes to chunkPath; targetPath records which file was chosen so that onMediaDone scans
        // the right file.
        if (segmentFrom==0) {
            mediaComposer.setTargetFile(dstMediaPath, correctedRotation);
            targetPath = dstMediaPath;
        }
        else {
            mediaComposer.setTargetFile(chunkPath, correctedRotation);
            targetPath = chunkPath;
        }


        configureVideoEncoder(mediaComposer, videoWidthOut, videoHeightOut);
        configureAudioEncoder(mediaComposer);

        MediaFile sourceFile = mediaComposer.getSourceFiles().get(0);
        // Trim to the requested segment, converting seconds to microseconds
        Long start1 = (long)(segmentFrom * 1e6);
        Long end1 = (long)(segmentTo  * 1e6);


        // Example: segmentFrom 3 and segmentTo 10 give a segment from 3,000,000 to 10,000,000
        // microseconds on the first source file, the one added above.
        sourceFile.addSegment(new Pair<>(start1, end1));

    }

    // The scan waits until the composer has written the target.
    @Override
    public void onMediaDone() {
        callMediaScanner(targetPath);
        super.onMediaDone();
    }

    private void callMediaScanner(String path)
    {
        // This broadcasts a scan request for the whole external storage root and then scans the
        // single target path; the callback only logs the result.
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                android.net.Uri.parse("file://" + Environment.getExternalStorageDirectory()));
        sendBroadcast(intent);

        MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, android.net.Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });
    }

}

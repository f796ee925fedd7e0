/*
 * Static helpers that convert dp to pixels, format durations as minutes and seconds, and read a
 * video's length in whole seconds.
 */
package com.prinotia.storysplit.video_gallery.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    public static int dpToPx(Context context, int dp) {
        // The scaled float is rounded to the nearest whole pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static String getDurationFromMilli(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // UTC keeps the local offset out, so the millisecond count formats as elapsed time;
        // minutes wrap at one hour, so 3,725,000 ms gives "02:05".
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    public static int getVideoDuration(Context context, Uri uri) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(context, uri);
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mediaMetadataRetriever.release();
            // Integer division drops the remainder, so 61,500 ms gives 61; a parse failure is
            // rethrown unchecked through sneakyThrow.
            return Integer.parseInt(duration) / 1000;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }

    }

    public static String convertSecondsTomSs(long seconds) {
        // Minutes wrap at 60 and hours are dropped, so 3725 seconds gives "02:05".
        return String.format("%02d:%02d", (seconds / 60) % 60, seconds % 60);
    }

    // Rethrows any throwable (including checked ones) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Checks the duration formatters, dp-to-pixel scaling, and reading a video's duration through
 * Robolectric's metadata shadow.
 */
package com.prinotia.storysplit.video_gallery.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.prinotia.storysplit.Format;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void durationsAreShown() {
        // A zone with a half-hour offset, so a formatter that applied the local zone would miss
        // the expected strings.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals("01:02:05", Format.duration(3_725_000));
        assertEquals("01:05", Format.duration(65_000));
        assertEquals("01:05", Utils.getDurationFromMilli(65_000));
        // The hour is dropped: 3725 s is 1 h 2 min 5 s, and only 02:05 remains.
        assertEquals("02:05", Utils.convertSecondsTomSs(3725));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxScalesByDensity() {
        // xhdpi is density 2, so 10 dp gives 20 px.
        assertEquals(20, Utils.dpToPx(context, 10));
    }

    @Test
    public void getVideoDurationGivesWholeSeconds() {
        Uri uri = Uri.parse("file:///sdcard/a.mp4");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65900");
        // 65900 ms gives 65: whole seconds, cut down rather than rounded.
        assertEquals(65, Utils.getVideoDuration(context, uri));
        // b.mp4 has no metadata, so the duration is missing and parsing it throws.
        assertThrows(NumberFormatException.class, () -> Utils.getVideoDuration(context, Uri.parse("file:///sdcard/b.mp4")));
    }
}

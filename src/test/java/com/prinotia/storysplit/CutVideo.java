/*
 * cut drives one run of the activity inside the test JVM. It fills the extras the activity reads
 * and creates the activity through to resume. It then waits until the activity is finishing and
 * reads the latest toast. The cut test turns system properties into one such run; the other tests
 * call cut directly.
 */
package com.prinotia.storysplit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the host's part. It starts ComposerCutCoreActivity under Robolectric with the Intent
 * built from -Dsrc -Ddst -Dfrom -Dto, and prints the error that the activity showed, if any.
 */
@RunWith(RobolectricTestRunner.class)
public class CutVideo {

    @Test
    public void cut() throws InterruptedException {
        // Long.parseLong throws if from or to is not given.
        String error = cut(System.getProperty("src"), System.getProperty("dst"),
                Long.parseLong(System.getProperty("from")), Long.parseLong(System.getProperty("to")));
        System.out.println(error == null ? "Done" : error);
    }

    /** Returns the error that the activity showed, or null, once it has finished. */
    static String cut(String src, String dst, long from, long to) throws InterruptedException {
        File source = new File(src);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComposerCutCoreActivity.class)
                .putExtra("srcMediaName1", source.getName())
                .putExtra("dstMediaPath", dst)
                .putExtra("srcUri1", Uri.fromFile(source).toString())
                .putExtra("segmentFrom", from)
                .putExtra("segmentTo", to);
        Activity activity = Robolectric.buildActivity(ComposerCutCoreActivity.class, intent).setup().get();
        // The activity posts finish to the main looper, which runs posted work here only when
        // idled. Without the idle call, isFinishing would not turn true.
        while (!activity.isFinishing()) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}

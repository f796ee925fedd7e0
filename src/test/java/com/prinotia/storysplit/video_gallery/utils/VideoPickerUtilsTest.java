/*
 * Serves four fixed rows through a fake provider and checks how getAllVideos groups them into
 * folders by bucket name. Folders are ordered by each bucket's newest video, and videos with a
 * null bucket are kept as a folder of their own.
 */
package com.prinotia.storysplit.video_gallery.utils;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.prinotia.storysplit.video_gallery.models.VideoFolderModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPickerUtilsTest {

    // Serves videos of two buckets and one in the storage root, which has none, newest first, as MediaStore would.
    public static class Videos extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Columns follow the caller's projection, while each row gives four values by
            // position: path, bucket name, row index, then path again. A projection of another
            // length makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            String[][] rows = {{"/sdcard/d.mp4", null}, {"/sdcard/DCIM/c.mp4", "Camera"}, {"/sdcard/Movies/b.mp4", "Movies"}, {"/sdcard/DCIM/a.mp4", "Camera"}};
            for (int i = 0; i < rows.length; i++) {
                cursor.addRow(new Object[]{rows[i][0], rows[i][1], i, rows[i][0]});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void getAllVideosGroupsByBucketInOrderOfNewestVideo() {
        // Registered under MediaStore's authority, so queries for MediaStore URIs land on Videos.
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        VideoPickerUtils utils = new VideoPickerUtils();
        // Calling twice on one instance shows that nothing from the first call leaks into the
        // second, such as counts doubling.
        for (int call = 0; call < 2; call++) {
            List<String> folders = new ArrayList<>();
            for (VideoFolderModel folder : utils.getAllVideos(RuntimeEnvironment.getApplication())) {
                folders.add(folder.getFolderName() + " " + folder.getVideoList().size());
            }
            // d.mp4 is newest, so the folder with a null bucket comes first. Camera holds c.mp4
            // and a.mp4.
            assertEquals(List.of("null 1", "Camera 2", "Movies 1"), folders);
        }
    }
}

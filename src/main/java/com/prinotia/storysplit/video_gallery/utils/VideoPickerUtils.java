/*
 * Queries the MediaStore for external videos, newest first by date taken, and groups them into
 * folder models by bucket display name. Folders keep the order in which they are first met, and
 * videos keep query order within each folder. Each row becomes a VideoModel whose URI, thumbnail
 * and path all come from the file path column. The boolean_folder field and the index local carry
 * the folder lookup result from the search loop to the add step, so the lookup must run before the
 * add for each row.
 */
package com.prinotia.storysplit.video_gallery.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.prinotia.storysplit.video_gallery.models.VideoFolderModel;
import com.prinotia.storysplit.video_gallery.models.VideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import org.apache.commons.io.FilenameUtils;

public class VideoPickerUtils {
    /**
     * Reset for each row by getAllVideos; as an instance field it is shared by every call on the
     * same object.
     */
    boolean boolean_folder;
    public Collection<? extends VideoFolderModel> getAllVideos(Context context) {
        VideoModel video;

        ArrayList<VideoFolderModel> arrayList = new ArrayList<>();
        Uri MEDIA_STORE_BASE_URI =  MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
        };
        Cursor query = context.getContentResolver().query(MEDIA_STORE_BASE_URI, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        int columIndex_Path = query.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int columIndex_Folder = query.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        // Resolves to the same data column as the path, so the thumbnail holds the file path.
        int columIndex_thumb = query.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int index=0;
        while (query.moveToNext()) {
            String path = query.getString(columIndex_Path);
            Log.e("Column", path);
            Log.e("Folder", String.valueOf(query.getString(columIndex_Folder)));


            boolean_folder = false;
            // Linear scan over the folders found so far; Objects.equals also matches two null
            // bucket names, so such videos share one folder.
            for (int i = 0; i < arrayList.size(); i++) {
                if (Objects.equals(arrayList.get(i).getFolderName(), query.getString(columIndex_Folder))) {
                    boolean_folder = true;
                    index = i;
                    break;
                } else {
                    boolean_folder = false;
                }
            }

            Uri videouri  = Uri.fromFile(new File(path));
            String videoName  = FilenameUtils.getBaseName(path);
            String videoExtension  = FilenameUtils.getExtension(path);

            video = new VideoModel();
            video.setVideoUri(videouri.toString());
            video.setThumbnail(query.getString(columIndex_thumb));
            video.setVideoPath(path);
            video.setVideoName(videoName);
            if(videoExtension != null) {
                video.setExtension(videoExtension);
            }else {
                video.setExtension("mp4");
            }
            // Duration is a fixed placeholder, not read from the file.
            video.setDuration("00:00");


            if (boolean_folder) {
                // Copies the folder's current videos into a fresh list, adds the new one and
                // replaces the folder's list, so a folder holding 2 videos gets a new 3-element
                // list.
                ArrayList<VideoModel> al_videos = new ArrayList<>();
                al_videos.addAll(arrayList.get(index).getVideoList());
                al_videos.add(video);
                (arrayList.get(index)).setVideoList(al_videos);


            } else {
                // First video of a bucket name not seen yet starts a new folder at the end of the
                // result.
                ArrayList<VideoModel> al_videos = new ArrayList<>();
                al_videos.add(video);
                VideoFolderModel obj_model = new VideoFolderModel();
                obj_model.setFolderName(query.getString(columIndex_Folder));

                obj_model.setVideoList(al_videos);
                arrayList.add(obj_model);

            }

        }
        // Closed only after every row has been read, since the column indexes belong to this
        // cursor.
        query.close();


        return arrayList;
    }

    /**
     * Reads the duration metadata in milliseconds and formats it as mm:ss, so 90,000 ms gives
     * "01:30"; any exception is printed and null is returned.
     */
    private String getDuration(Context context, String videoFilePath) {
        String durationStr = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Uri videouri  = Uri.fromFile(new File(videoFilePath));
            retriever.setDataSource(context, videouri);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            long duration = Long.parseLong(time);
            durationStr = Utils.getDurationFromMilli(duration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return durationStr;
    }




}

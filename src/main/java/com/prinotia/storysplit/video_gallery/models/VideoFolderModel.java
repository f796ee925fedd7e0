/*
 * Holds one folder name with its list of videos; both setters store the given references directly,
 * so later changes to a passed list show through the getter.
 */
package com.prinotia.storysplit.video_gallery.models;

import java.util.ArrayList;

public class VideoFolderModel {
    String folderName;
    ArrayList<VideoModel> videoList;

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<VideoModel> getVideoList() {
        return videoList;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setVideoList(ArrayList<VideoModel> videoList) {
        this.videoList = videoList;
    }
}

/*
 * A plain holder for one video's fields, each kept as a string and set through its own setter. The
 * fields have package access, so other classes in this package read them directly.
 */
package com.prinotia.storysplit.video_gallery.models;

/**
 * One video of a VideoFolderModel, as getAllVideos reads it from MediaStore.
 */
public class VideoModel {
    String videoUri;
    String thumbnail;
    String videoPath;
    String videoName;
    String extension;
    String duration;

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}

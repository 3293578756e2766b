package com.greedygame.android.engagement_window.model;

/**
 * The properties of a video frame: its video block, null when none was sent
 */
public class VideoProperties extends Properties {

    private Video mVideo;

    public Video getVideo() {
        return mVideo;
    }

    public void setVideo(Video video) {
        mVideo = video;
    }
}

package com.greedygame.android.engagement_window.model;

/**
 * The frame that follows this one and how it is launched
 */
public class Next {

    private String mId;
    private LaunchMode mLaunchMode;

    public void setId(String id) {
        mId = id;
    }

    public void setLaunchMode(LaunchMode launchMode) {
        mLaunchMode = launchMode;
    }
}

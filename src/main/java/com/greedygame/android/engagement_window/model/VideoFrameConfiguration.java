/*
 * Adds a tracker list and a click url to the shared frame fields; the click url can only be set,
 * and getTrackers returns the stored list itself.
 */
package com.greedygame.android.engagement_window.model;

import java.util.List;

/**
 * A video frame: its trackers and its click url
 */
public class VideoFrameConfiguration extends FrameConfiguration {

    private List<Tracker> mTrackers;
    private String mOnClick;

    public List<Tracker> getTrackers() {
        return mTrackers;
    }

    public void setTrackers(List<Tracker> trackers) {
        mTrackers = trackers;
    }

    public void setOnClick(String onClick) {
        mOnClick = onClick;
    }
}

package com.greedygame.android.engagement_window.model;

import com.greedygame.android.constants.FrameConstants;

/**
 * When the next frame opens: its launch type and the "after" value
 */
public class LaunchMode {

    private FrameConstants.LaunchType mType;
    private int mAfter;

    public void setType(FrameConstants.LaunchType type) {
        mType = type;
    }

    public void setAfter(int after) {
        mAfter = after;
    }
}

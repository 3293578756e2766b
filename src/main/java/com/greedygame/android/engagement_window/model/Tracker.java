package com.greedygame.android.engagement_window.model;

import com.greedygame.android.constants.FrameConstants;

import java.util.List;

/**
 * A video tracker: its type, its offset in seconds for PROGRESS (-1 when missing) and the urls
 * to call
 */
public class Tracker {

    private FrameConstants.TrackerType mType;
    private int mOffset;
    private List<String> mUrls;

    public FrameConstants.TrackerType getType() {
        return mType;
    }

    public void setType(FrameConstants.TrackerType type) {
        mType = type;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public List<String> getUrls() {
        return mUrls;
    }

    public void setUrls(List<String> urls) {
        mUrls = urls;
    }
}

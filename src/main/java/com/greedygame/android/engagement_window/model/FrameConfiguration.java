/*
 * Abstract base for the fields every frame shares, filled one by one through setters; the concrete
 * frames are VideoFrameConfiguration and WebFrameConfiguration. The action, clear-history flag and
 * next frame can only be set here, not read back.
 */
package com.greedygame.android.engagement_window.model;

import com.greedygame.android.constants.FrameConstants;

/**
 * One frame of an engagement unit, as parsed by ConfigurationHelper
 */
public abstract class FrameConfiguration {

    private String mId;
    private FrameConstants.FrameType mType;
    private String mUrl;
    private String mAction;
    private boolean mClearHistory;
    /**
     * Typed as the base Properties, so a video frame's Video is reached only by casting to
     * VideoProperties.
     */
    private Properties mProperties;
    private Style mStyle;
    /**
     * Names the following frame by its id, together with its launch mode.
     */
    private Next mNext;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public FrameConstants.FrameType getType() {
        return mType;
    }

    public void setType(FrameConstants.FrameType type) {
        mType = type;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public void setClearHistory(boolean clearHistory) {
        mClearHistory = clearHistory;
    }

    public Properties getProperties() {
        return mProperties;
    }

    public void setProperties(Properties properties) {
        mProperties = properties;
    }

    public Style getStyle() {
        return mStyle;
    }

    public void setStyle(Style style) {
        mStyle = style;
    }

    public void setNext(Next next) {
        mNext = next;
    }
}

/*
 * Holds a frame's layout and closing settings, each set one by one; opacity is the only one with a
 * getter. setOpacity stores its value as given, with no clamp to the 0 to 1 range, so 1.5 stays
 * 1.5.
 */
package com.greedygame.android.engagement_window.model;

import com.greedygame.android.constants.FrameConstants;

/**
 * The look of a frame: size and margins, background opacity from 0 to 1, close options and
 * orientation
 */
public class Style {

    /**
     * Size and margins are plain ints, and no unit conversion is done on them here.
     */
    private int mHeight;
    private int mWidth;
    private int mMarginBottom;
    private int mMarginTop;
    private int mMarginRight;
    private int mMarginLeft;
    private float mOpacity;
    /**
     * Two separate close options; both default to false, so a Style whose setters never ran offers
     * neither.
     */
    private boolean mOutsideClose;
    private boolean mCrossButton;
    private FrameConstants.Orientation mOrientation;

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setMarginBottom(int marginBottom) {
        mMarginBottom = marginBottom;
    }

    public void setMarginTop(int marginTop) {
        mMarginTop = marginTop;
    }

    public void setMarginRight(int marginRight) {
        mMarginRight = marginRight;
    }

    public void setMarginLeft(int marginLeft) {
        mMarginLeft = marginLeft;
    }

    public float getOpacity() {
        return mOpacity;
    }

    public void setOpacity(float opacity) {
        mOpacity = opacity;
    }

    public void setOutsideClose(boolean outsideClose) {
        mOutsideClose = outsideClose;
    }

    public void setCrossButton(boolean crossButton) {
        mCrossButton = crossButton;
    }

    public void setOrientation(FrameConstants.Orientation orientation) {
        mOrientation = orientation;
    }
}

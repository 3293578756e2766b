package com.greedygame.android.engagement_window.model;

/**
 * The size in dp and the centre, in percent of the screen, of a float unit
 */
public class FloatResponse {

    private int mWidth;
    private int mHeight;
    private double mX;
    private double mY;

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public double getX() {
        return mX;
    }

    public void setX(double x) {
        mX = x;
    }

    public double getY() {
        return mY;
    }

    public void setY(double y) {
        mY = y;
    }
}

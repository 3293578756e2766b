package com.greedygame.android.engagement_window.video.widgets;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a TimeProgress ring from the angle it has now to a new one
 */
public class CircleAngleAnimation extends Animation {

    private TimeProgress mCircle;
    private float mOldAngle;
    private float mNewAngle;

    public CircleAngleAnimation(TimeProgress circle, float newAngle) {
        mCircle = circle;
        mOldAngle = circle.getAngle();
        mNewAngle = newAngle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        mCircle.setAngle(mOldAngle + (mNewAngle - mOldAngle) * interpolatedTime);
    }
}

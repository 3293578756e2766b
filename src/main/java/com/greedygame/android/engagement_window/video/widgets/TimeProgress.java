package com.greedygame.android.engagement_window.video.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The ring of seconds left in the video: the arc is the share left and the number its seconds.
 * After the end it can show a replay arrow, until it is clicked.
 */
@SuppressLint("ViewConstructor")
public class TimeProgress extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private float mAngle = 0;
    private int mTotalDuration = 0;
    private boolean isReplayShowing = false;

    public TimeProgress(Context context) {
        super(context);
    }

    /**
     * @return the video's length in seconds, 0 until it is set
     */
    public int getTotalDuration() {
        return mTotalDuration;
    }

    public void setTotalDuration(int seconds) {
        mTotalDuration = seconds;
    }

    /**
     * The arc for the given seconds left: the whole video gives 360
     */
    public float getAngleForDuration(int seconds) {
        return mTotalDuration > 0 ? 360f * seconds / mTotalDuration : 0;
    }

    float getAngle() {
        return mAngle;
    }

    void setAngle(float angle) {
        mAngle = angle;
        invalidate();
    }

    public boolean isReplayShowing() {
        return isReplayShowing;
    }

    public void showReplay() {
        isReplayShowing = true;
        invalidate();
    }

    /**
     * The click listener still sees the replay state; it ends after it.
     */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        isReplayShowing = false;
        invalidate();
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 10f;
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.argb(100, 0, 0, 0));
        canvas.drawOval(mRect, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawArc(mRect, -90, isReplayShowing ? 360 : mAngle, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(getHeight() / 2.5f);
        String text = isReplayShowing ? "\u21BB" : String.valueOf(Math.round(mAngle * mTotalDuration / 360));
        canvas.drawText(text, getWidth() / 2f, (getHeight() - mPaint.ascent() - mPaint.descent()) / 2f, mPaint);
    }
}

package com.greedygame.android.engagement_window.model;

/**
 * A web frame, opened in a web view or outside the app
 */
public class WebFrameConfiguration extends FrameConfiguration {
}

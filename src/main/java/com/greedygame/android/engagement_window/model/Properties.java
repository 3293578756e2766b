package com.greedygame.android.engagement_window.model;

/**
 * The properties of a frame; video frames get VideoProperties
 */
public class Properties {
}

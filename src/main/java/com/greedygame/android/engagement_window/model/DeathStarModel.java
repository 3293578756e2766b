/*
 * Plain holder of sync settings, filled through setters. Interval, url and batch size can be read
 * back, while dsType, syncAfter and syncBefore can only be set here.
 */
package com.greedygame.android.engagement_window.model;

/**
 * Settings of the deathstar event sync
 */
public class DeathStarModel {

    private int dsType;
    private long interval;
    private long syncAfter;
    private long syncBefore;
    private String url;
    /**
     * Stored as given with no range check, so zero or negative sizes pass through unchanged.
     */
    private int batchSize;

    public void setDsType(int dsType) {
        this.dsType = dsType;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setSyncAfter(long syncAfter) {
        this.syncAfter = syncAfter;
    }

    public void setSyncBefore(long syncBefore) {
        this.syncBefore = syncBefore;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }
}

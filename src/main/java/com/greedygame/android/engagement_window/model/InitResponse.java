/*
 * Carries the campaign fields of the init answer through setters. The campaign id and random value
 * can only be set, while priority, expiry, the offline flag and the assets can be read back.
 */
package com.greedygame.android.engagement_window.model;

import java.util.List;

/**
 * The campaign values of the server's init answer
 */
public class InitResponse {

    private String campaignId;
    private String random;
    private int priority;
    private long expiry;
    private boolean isOffline;
    /**
     * Null until setAssets runs; getAssets hands back the very list that was stored, not a copy.
     */
    private List<Asset> assets;

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getExpiry() {
        return expiry;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    /**
     * Reads the isOffline flag that setIsOffline writes.
     */
    public boolean getOffline() {
        return isOffline;
    }

    public void setIsOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }
}

package com.greedygame.android.managers;

import com.greedygame.android.agent.GreedyGameAgent;
import com.greedygame.android.engagement_window.model.Asset;
import com.greedygame.android.utilities.FileUtils;

import java.io.File;
import java.util.List;

/**
 * The campaign (theme) the server gave last, with its assets and its folder on the device
 */
public class CampaignManager {

    private static final CampaignManager sInstance = new CampaignManager();

    private String mActiveTheme = "";
    private long mExpiry;
    private int mPriority;
    private boolean mOffline;
    private String mRandomId;
    private List<Asset> mAssets;

    public static CampaignManager getInstance() {
        return sInstance;
    }

    /**
     * The incoming theme becomes the active one
     */
    public void incomingThemeFromServer(String themeId, long expiry, int priority, boolean isOffline) {
        mActiveTheme = themeId;
        mExpiry = expiry;
        mPriority = priority;
        mOffline = isOffline;
    }

    public String getActiveTheme() {
        return mActiveTheme;
    }

    /**
     * True while the active theme is an offline one that has not expired
     */
    public boolean getOfflineThemeActive() {
        return mOffline && System.currentTimeMillis() < mExpiry;
    }

    public void setRandomId(String randomId) {
        mRandomId = randomId;
    }

    public List<Asset> getCampaignAssets() {
        return mAssets;
    }

    public void setCampaignAssets(List<Asset> assets) {
        mAssets = assets;
    }

    /**
     * Path of fileName in the active campaign's folder, which is created; null when that fails
     */
    public String getUnitLocalPath(String fileName) {
        return FileUtils.createFile(GreedyGameAgent.getAppContext(), "campaigns" + File.separator + mActiveTheme,
                fileName, false);
    }
}

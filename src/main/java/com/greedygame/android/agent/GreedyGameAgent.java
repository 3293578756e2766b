/*
 * Runs the SDK start-up: init stores the activity, listener and app context, then submits an
 * InitRequest. On success it downloads the campaign assets held by CampaignManager, and on error
 * it reports unavailable. Each asset goes to a downloader chosen by its type. Every download
 * callback ends in onAssetDone, which shares the counters mTotal, mDone and mFailed to report
 * progress and the final result. init must run before getAppContext or getActivityName give usable
 * values.
 */
package com.greedygame.android.agent;

import android.app.Activity;
import android.content.Context;

import com.greedygame.android.engagement_window.model.Asset;
import com.greedygame.android.engagement_window.model.Type;
import com.greedygame.android.managers.CampaignManager;
import com.greedygame.android.network.AdDownloader;
import com.greedygame.android.network.requests.InitRequest;
import com.greedygame.android.network.requests.download_requests.FloatDownloader;
import com.greedygame.android.network.requests.download_requests.UnitDownloadRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry of the SDK: asks the server for a campaign, downloads its assets and tells the game
 */
public class GreedyGameAgent {

    /**
     * Eager singleton; all the state below lives on this one instance.
     */
    private static final GreedyGameAgent sInstance = new GreedyGameAgent();
    private static Context sAppContext;

    public boolean isDebugCampaign = false;
    private Activity mActivity;
    private IAgentListener mListener;
    /**
     * Counters of one download round, reset in downloadAssets and advanced only in onAssetDone.
     */
    private int mTotal;
    private int mDone;
    private boolean mFailed;

    public static GreedyGameAgent getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public String getActivityName() {
        // Throws a NullPointerException if called before init, since mActivity is only set there.
        return mActivity.getClass().getSimpleName();
    }

    public void init(Activity activity, IAgentListener listener) {
        mActivity = activity;
        mListener = listener;
        // The activity has already been dereferenced, so getAppContext is non-null after init even
        // without an application context.
        sAppContext = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;

        new InitRequest(new InitRequest.InitListener() {
            @Override
            public void onSuccess() {
                // The assets are read from CampaignManager only after the request succeeds, rather
                // than being passed in.
                downloadAssets(CampaignManager.getInstance().getCampaignAssets());
            }

            @Override
            public void onError() {
                mListener.onUnavailable();
            }
        }).submit();
    }

    /**
     * Float units go through FloatDownloader, all others through UnitDownloadRequest
     */
    private void downloadAssets(List<Asset> assets) {
        // With nothing to download it reports available at once, without any onProgress call.
        if (assets == null || assets.isEmpty()) {
            mListener.onAvailable();
            return;
        }
        mTotal = assets.size();
        mDone = 0;
        mFailed = false;

        for (Asset asset : assets) {
            if (asset.getType() == Type.FLOAT) {
                new FloatDownloader(asset, new FloatDownloader.OnTaskDone() {
                    @Override
                    public void onDone(String mUnitId, String data) {
                        // A float unit counts as done whatever unit id and data come back.
                        onAssetDone(true);
                    }

                    @Override
                    public void onError() {
                        onAssetDone(false);
                    }
                }).submit();
            } else {
                JSONObject data = new JSONObject();
                try {
                    data = new JSONObject(asset.getData());
                } catch (JSONException e) {
                    // Leaves the unit without id and url, so its download fails
                }
                new UnitDownloadRequest(data.optString("id"), data.optString("url"), new AdDownloader.UDInterfaceJob() {
                    @Override
                    public void onDone(boolean isValid) {
                        onAssetDone(isValid);
                    }
                }).submit();
            }
        }
    }

    /**
     * Progress counts every finished download; the end is available only when none failed
     */
    private void onAssetDone(boolean isValid) {
        mFailed |= !isValid;
        mDone++;
        // Integer percent: with 3 assets it reports 33, 66, then 100.
        mListener.onProgress(mDone * 100 / mTotal);

        // The final callback comes only when mDone reaches mTotal, so it waits on a callback from
        // every download.
        if (mDone == mTotal) {
            if (mFailed) {
                mListener.onUnavailable();
            } else {
                mListener.onAvailable();
            }
        }
    }
}

/*
 * Sends a tracking event as a GET to the URL given through setUrl. The query carries the event
 * type, active theme, timestamp and current activity, plus time and unit id when they are set.
 * Results are only logged. Without setUrl the URL is null and submit sends nothing.
 */
package com.greedygame.android.network.requests;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.greedygame.android.agent.GreedyGameAgent;
import com.greedygame.android.constants.RequestConstants;
import com.greedygame.android.logger.Logger;
import com.greedygame.android.managers.CampaignManager;
import com.greedygame.android.network.RequestParams;

public class TrackerRequest extends NetworkRequest {
    private String mUrl;
    private String mEventType;
    /**
     * -1 marks time as unset, so a real value of -1 is never sent.
     */
    private int mTime = -1;
    private String mUnitID;

    public TrackerRequest(String eventType) {
        mEventType = eventType;
    }

    @Override
    public String getEventName() {
        return RequestConstants.EventType.TRACKER.toString();
    }

    @Override
    public int getOffline() {
        return (CampaignManager.getInstance().getOfflineThemeActive()) ? 1 : 0;
    }

    @Override
    public int getRequestMethod() {
        return Request.Method.GET;
    }

    @Override
    public String getURL() {
        return mUrl;
    }

    @Override
    public void modifyParams(RequestParams params) {
        // theme_id and activity are read when submit runs, while ts is the construction time.
        params.set("ts", String.valueOf(getEventTime()));
        params.set("theme_id", CampaignManager.getInstance().getActiveTheme());
        params.set("event", RequestConstants.EventType.TRACKER.toString());
        params.set("track_event", mEventType);
        if (mTime != -1) {
            params.set("time", String.valueOf(mTime));
        }
        // TextUtils.isEmpty treats null and empty alike, so an unset unit id adds no key.
        if (!TextUtils.isEmpty(mUnitID)) {
            params.set("unit_id", mUnitID);
        }
        params.set("activity", GreedyGameAgent.getInstance().getActivityName());
    }

    @Override
    public void onError(VolleyError error) {
        Logger.getLogger().e("[9.4.2] Error response for EventRequest " + error.toString());
    }

    @Override
    public void onSuccess(String response) {
        Logger.getLogger().i("[9.4.1] DeathStarModel sync successful");
    }

    public void setTime(int time) {
        mTime = time;
    }

    public void setUnitID(String id) {
        mUnitID = id;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}

/*
 * Fires one request at an arbitrary URL, GET unless setRequestMethod changes it, and only logs the
 * outcome. It overrides no parameter hook, so this class adds nothing to the URL or body. Retries
 * and recording follow the NetworkRequest defaults: up to ten attempts and a DungeonMaster entry.
 */
package com.greedygame.android.network.requests;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.greedygame.android.constants.RequestConstants;
import com.greedygame.android.logger.Logger;
import com.greedygame.android.managers.CampaignManager;

public class WebUrlRequest extends NetworkRequest {

    private String mUrl;
    private int mRequestMethod = Request.Method.GET;
    private Logger mLogger;

    public WebUrlRequest(String url) {
        mUrl = url;
        mLogger = Logger.getLogger();
    }

    @Override
    public String getEventName() {
        return RequestConstants.EventType.REDIRECT.toString();
    }

    @Override
    public int getOffline() {
        return (CampaignManager.getInstance().getOfflineThemeActive()) ? 1 : 0;
    }

    @Override
    public int getRequestMethod() {
        return mRequestMethod;
    }

    @Override
    public String getURL() {
        return mUrl;
    }

    @Override
    public void onError(VolleyError error) {
        mLogger.e("[9.9.1] WebUrlRequest error", error);
    }

    @Override
    public void onSuccess(String response) {
        mLogger.i("[9.9.0] WebUrlRequest success");
    }

    /**
     * Must be set before submit, which reads the method once when building the request.
     */
    public void setRequestMethod(int method) {
        mRequestMethod = method;
    }
}

package com.greedygame.android.engagement_window.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.greedygame.android.agent.GreedyGameAgent;
import com.greedygame.android.engagement_window.model.FrameConfiguration;

import java.util.HashMap;

/**
 * Keeps one web view per web frame of a unit, loading the frame's url inside the app
 */
public class WebWindowManager {

    private static WebWindowManager sInstance;
    private HashMap<String, WebView> mWebViews = new HashMap<>();

    public static synchronized WebWindowManager getInstance() {
        if (sInstance == null) {
            sInstance = new WebWindowManager();
        }
        return sInstance;
    }

    /**
     * The web view made for this unit and frame id, made and loaded on the first call
     */
    public WebView getEngagementWebview(FrameConfiguration configuration, String unitId) {
        String key = unitId + "/" + configuration.getId();
        WebView webView = mWebViews.get(key);

        if (webView == null) {
            webView = new WebView(GreedyGameAgent.getAppContext());
            // Without a client, links and redirects would leave for the browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(configuration.getUrl());
            mWebViews.put(key, webView);
        }
        return webView;
    }
}

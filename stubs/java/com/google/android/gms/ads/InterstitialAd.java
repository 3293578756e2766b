// Stand-in for the Google Mobile Ads API's InterstitialAd: loads at once, shows nothing, no network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public final Context context;
    public String adUnitId;
    public boolean loaded;
    public AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) listener.onAdLoaded();
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            // Opened and closed fire back to back inside show(), while the real ad closes only
            // when the user dismisses it.
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}

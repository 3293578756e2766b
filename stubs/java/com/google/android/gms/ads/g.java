// Stand-in for the ad library's interstitial ad: loads at once, shows nothing, no network.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    public final Context context;
    public String adUnitId;
    public boolean loaded;
    public a_2 listener;

    public g(Context context) {
        this.context = context;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean a() {
        return loaded;
    }

    public void a(c_2 request) {
        loaded = true;
        if (listener != null) listener.a();
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void b() {
        loaded = false;
        if (listener != null) {
            listener.c();
            listener.b();
        }
    }
}

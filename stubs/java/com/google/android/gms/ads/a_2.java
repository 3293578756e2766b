// Stand-in for the ad library's interstitial listener.
package com.google.android.gms.ads;

// a() loaded, a(int) failed to load with an error code, b() closed, c() opened, d() left the app.
public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}

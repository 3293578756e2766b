package com.greedygame.android.network;

import com.a.a.a.l;
import com.a.a.a.m;

/**
 * Holds the one request queue all SDK requests go through
 */
public class VolleyMan {

    private static final VolleyMan sInstance = new VolleyMan();

    private final m mRequestQueue = new m();

    public static VolleyMan getInstance() {
        return sInstance;
    }

    public <T> void addToRequestQueue(l<T> request) {
        mRequestQueue.add(request);
    }
}

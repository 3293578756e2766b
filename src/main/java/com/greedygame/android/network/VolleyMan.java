package com.greedygame.android.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * Holds the one request queue all SDK requests go through
 */
public class VolleyMan {

    private static final VolleyMan sInstance = new VolleyMan();

    /**
     * Nothing is cached: every request turns caching off
     */
    private final RequestQueue mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));

    public VolleyMan() {
        mRequestQueue.start();
    }

    public static VolleyMan getInstance() {
        return sInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}

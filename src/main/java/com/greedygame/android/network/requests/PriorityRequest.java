package com.greedygame.android.network.requests;

import com.a.a.a.a.h;
import com.a.a.a.d;
import com.a.a.a.l;
import com.a.a.a.n;
import com.greedygame.android.network.RequestHeaders;
import com.greedygame.android.network.RequestParams;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Request carrying its own headers, priority and params. Caching is off, and resends come from
 * NetworkRequest's error listener queuing this same object again.
 */
public class PriorityRequest extends h {

    /**
     * Null until setParams. NetworkRequest sets it right after construction.
     */
    private RequestParams mParams;
    private RequestHeaders mHeaders;
    private l.a mPriority = l.a.NORMAL;

    public PriorityRequest(int method, String url, JSONObject jsonRequest, n.b<JSONObject> listener, n.a errorListener) {
        super(method, url, jsonRequest, listener, errorListener);

        setRetryPolicy(new d(30000, 0, 1.2f));
        setShouldCache(false);
        mHeaders = new RequestHeaders();
    }

    @Override
    public HashMap<String, String> getHeaders() {
        // Returns the live map, so headers added through headers() after construction are
        // included.
        return mHeaders.getHeaderMap();
    }

    @Override
    public l.a getPriority() {
        return mPriority;
    }

    public RequestHeaders headers() {
        return mHeaders;
    }

    public RequestParams params() {
        return mParams;
    }

    public void setParams(RequestParams mParams) {
        this.mParams = mParams;
    }

    public void setPriority(l.a priority) {
        mPriority = priority;
    }
}

/*
 * Volley JSON request whose headers and priority come from fields that NetworkRequest fills after
 * construction. Its retry policy allows one 30-second attempt with zero Volley retries, and
 * caching is off, so every failure reaches the error listener at once. params only holds what
 * setParams stores and does not change the URL or body that is sent.
 */
package com.greedygame.android.network.requests;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.greedygame.android.network.RequestHeaders;
import com.greedygame.android.network.RequestParams;

import java.util.HashMap;

import org.json.JSONObject;

public class PriorityRequest extends JsonObjectRequest {

    private RequestParams mParams;
    private RequestHeaders mHeaders;
    /**
     * Volley reads getPriority when ordering its queue; NORMAL applies until setPriority is
     * called.
     */
    private Request.Priority mPriority = Request.Priority.NORMAL;

    public PriorityRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);

        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.2f));
        setShouldCache(false);
        mHeaders = new RequestHeaders();
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return mHeaders.getHeaderMap();
    }

    @Override
    public Request.Priority getPriority() {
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

    public void setPriority(Request.Priority priority) {
        mPriority = priority;
    }
}

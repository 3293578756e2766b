/*
 * Package-private string-response counterpart of PriorityRequest, with the same single-attempt,
 * uncached policy. Unlike it, getParams returns the owned RequestParams map, so Volley sends those
 * values as form parameters in POST or PUT bodies. Its params object exists from construction on.
 * Headers and priority are held in fields that Volley reads.
 */
package com.greedygame.android.network.requests;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.greedygame.android.network.RequestHeaders;
import com.greedygame.android.network.RequestParams;

import java.util.HashMap;
import java.util.Map;

class PriorityStringRequest extends StringRequest {

    private RequestParams mParams;
    private RequestHeaders mHeaders;
    private Request.Priority mPriority = Request.Priority.NORMAL;

    PriorityStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.2f));
        setShouldCache(false);
        mParams = new RequestParams();
        mHeaders = new RequestHeaders();
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return mHeaders.getHeaderMap();
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley calls this only while building a body, so entries added for a GET are not sent.
        return mParams.getParamMap();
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

    public void setPriority(Request.Priority priority) {
        mPriority = priority;
    }
}

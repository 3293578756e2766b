package com.greedygame.android.network.requests;

import com.a.a.a.a.k;
import com.a.a.a.d;
import com.a.a.a.l;
import com.a.a.a.n;
import com.greedygame.android.network.RequestHeaders;
import com.greedygame.android.network.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * String-response counterpart of PriorityRequest. Params are created here, so params() never
 * returns null.
 */
class PriorityStringRequest extends k {

    private RequestParams mParams;
    private RequestHeaders mHeaders;
    private l.a mPriority = l.a.NORMAL;

    PriorityStringRequest(int method, String url, n.b<String> listener, n.a errorListener) {
        super(method, url, listener, errorListener);
        setRetryPolicy(new d(30000, 0, 1.2f));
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
        // Returns the map behind params(), so values added through params() after construction are
        // included.
        return mParams.getParamMap();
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

    public void setPriority(l.a priority) {
        mPriority = priority;
    }
}

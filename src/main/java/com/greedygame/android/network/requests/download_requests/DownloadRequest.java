package com.greedygame.android.network.requests.download_requests;

import com.a.a.a.a.e;
import com.a.a.a.d;
import com.a.a.a.i;
import com.a.a.a.l;
import com.a.a.a.n;
import com.greedygame.android.network.RequestHeaders;
import com.greedygame.android.network.RequestParams;

import java.util.Map;

/**
 * Request whose payload is the raw response bytes, handed to the listener set through onDownload.
 */
public class DownloadRequest extends l<byte[]> {

    private final RequestHeaders headers;
    private final RequestParams params;

    private int mStatusCode;

    private n.b<byte[]> mListener;
    /**
     * Stays NORMAL unless setPriority is called.
     */
    private l.a requestPriority = l.a.NORMAL;

    public DownloadRequest(String url, n.a errorListener) {

        // 0 is the GET method
        super(0, url, errorListener);
        this.setRetryPolicy(new d(30000, 0, 1.2F));
        // Caching is turned off for every instance, so each submission goes to the network.
        setShouldCache(false);

        headers = new RequestHeaders();
        params = new RequestParams();
    }

    @Override
    protected void deliverResponse(byte[] response) {
        // The listener is optional; if none was set, the downloaded bytes are dropped without
        // notice.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers.getHeaderMap();
    }

    public l.a getPriority() {
        return requestPriority;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public RequestHeaders headers() {
        return headers;
    }

    public void onDownload(n.b<byte[]> mListener) {
        this.mListener = mListener;
    }

    public RequestParams params() {
        return params;
    }

    @Override
    protected n<byte[]> parseNetworkResponse(i response) {
        // Filled in only once a response is parsed; until then getStatusCode returns 0.
        mStatusCode = response.a;
        return n.a(response.b, e.a(response));
    }

    public void setPriority(l.a priority) {
        requestPriority = priority;
    }
}

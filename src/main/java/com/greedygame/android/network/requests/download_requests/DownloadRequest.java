/*
 * Wraps a Volley GET request whose response body is delivered as raw bytes to a listener set
 * through onDownload. Headers come from a RequestHeaders object that callers fill before the
 * request is queued. The constructor fixes a single attempt with a 30 second timeout and turns
 * caching off. parseNetworkResponse records the HTTP status and passes the body through unchanged,
 * then deliverResponse hands it on.
 */
package com.greedygame.android.network.requests.download_requests;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.greedygame.android.network.RequestHeaders;
import com.greedygame.android.network.RequestParams;

import java.util.Map;

public class DownloadRequest extends Request<byte[]> {

    private final RequestHeaders headers;
    private final RequestParams params;

    private int mStatusCode;

    private Response.Listener<byte[]> mListener;
    private Request.Priority requestPriority = Request.Priority.NORMAL;

    public DownloadRequest(String url, Response.ErrorListener errorListener) {

        super(Request.Method.GET, url, errorListener);
        // DefaultRetryPolicy takes a timeout in ms, a retry count and a backoff multiplier. Zero
        // retries means one failed attempt goes straight to the error listener, so the 1.2
        // multiplier is never applied.
        this.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.2F));
        setShouldCache(false);

        headers = new RequestHeaders();
        params = new RequestParams();
    }

    @Override
    protected void deliverResponse(byte[] response) {
        // If onDownload was never called, the body is dropped silently, while errors still reach
        // the constructor's error listener.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // Volley calls this when it sends the request, so headers added through headers() before
        // queueing are included.
        return headers.getHeaderMap();
    }

    /**
     * Volley orders pending requests by this value, which stays NORMAL until setPriority is
     * called.
     */
    public Request.Priority getPriority() {
        return requestPriority;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public RequestHeaders headers() {
        return headers;
    }

    public void onDownload(Response.Listener<byte[]> mListener) {
        this.mListener = mListener;
    }

    public RequestParams params() {
        return params;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Volley parses on a network thread; the stored status stays 0 until a response has been
        // parsed.
        mStatusCode = response.statusCode;
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    public void setPriority(Request.Priority priority) {
        requestPriority = priority;
    }
}

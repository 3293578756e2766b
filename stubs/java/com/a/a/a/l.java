// Stand-in for the HTTP library's request: method, address, headers, body, retry policy, parsing and delivery.
package com.a.a.a;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

public abstract class l<T> {

    public enum a {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    final int method;
    final String url;
    private final n.a errorListener;
    d retryPolicy = new d(2500, 0, 1f);

    /**
     * method: 0 GET, 1 POST, 2 PUT, 3 DELETE
     */
    public l(int method, String url, n.a errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public void setRetryPolicy(d retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    /**
     * Nothing is cached here, so the flag is not kept
     */
    public void setShouldCache(boolean shouldCache) {
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    protected Map<String, String> getParams() {
        return null;
    }

    public a getPriority() {
        return a.NORMAL;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * The params form-encoded, or null when there are none
     */
    public byte[] getBody() {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            return body.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    protected abstract n<T> parseNetworkResponse(i response);

    protected abstract void deliverResponse(T response);

    void deliverError(s error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}

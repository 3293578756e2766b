// Stand-in for the HTTP library's string request: form params out, the body as text back.
package com.a.a.a.a;

import com.a.a.a.i;
import com.a.a.a.l;
import com.a.a.a.n;

import java.nio.charset.StandardCharsets;

public class k extends l<String> {

    private final n.b<String> listener;

    public k(int method, String url, n.b<String> listener, n.a errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected n<String> parseNetworkResponse(i response) {
        return n.a(new String(response.b, StandardCharsets.UTF_8), e.a(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}

// Stand-in for the HTTP library's JSON object request: a JSON body out, a JSON object back.
package com.a.a.a.a;

import com.a.a.a.i;
import com.a.a.a.l;
import com.a.a.a.n;
import com.a.a.a.s;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class h extends l<JSONObject> {

    private final String body;
    private final n.b<JSONObject> listener;

    public h(int method, String url, JSONObject jsonRequest, n.b<JSONObject> listener, n.a errorListener) {
        super(method, url, errorListener);
        this.body = jsonRequest == null ? null : jsonRequest.toString();
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected n<JSONObject> parseNetworkResponse(i response) {
        try {
            return n.a(new JSONObject(new String(response.b, StandardCharsets.UTF_8)), e.a(response));
        } catch (JSONException ex) {
            return n.error(new s(ex));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}

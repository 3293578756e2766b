/*
 * Keeps request parameters in a LinkedHashMap so that every output follows the order in which keys
 * were first set. It renders them as a URL query string or as a JSON object, and toString gives
 * the JSON form.
 */
package com.greedygame.android.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request params in their order of setting, as a map, a URL query or JSON
 */
public class RequestParams {

    private Map<String, String> mParams = new LinkedHashMap<>();

    public void set(String key, String value) {
        mParams.put(key, value);
    }

    public void remove(String key) {
        mParams.remove(key);
    }

    public Map<String, String> getParamMap() {
        return mParams;
    }

    /**
     * Shares the given map rather than copying it
     */
    public void setParamsMap(Map<String, String> params) {
        mParams = params;
    }

    /**
     * Joins the pairs as key=value with & between them and encodes both sides as UTF-8 form data,
     * so a -> "x y" and b -> "1&2" give "a=x+y&b=1%262"; with no params the result is "".
     */
    public String urlGETFormat() throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return query.toString();
    }

    public JSONObject getJSON() {
        return new JSONObject(mParams);
    }

    @Override
    public String toString() {
        return getJSON().toString();
    }
}

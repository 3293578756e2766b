/*
 * Collects request header names and values in one map that getHeaderMap hands out as it is;
 * setting the same name twice keeps only the last value.
 */
package com.greedygame.android.network;

import java.util.HashMap;

/**
 * Headers of a request
 */
public class RequestHeaders {

    private final HashMap<String, String> mHeaders = new HashMap<>();

    public void set(String name, String value) {
        mHeaders.put(name, value);
    }

    public HashMap<String, String> getHeaderMap() {
        return mHeaders;
    }
}

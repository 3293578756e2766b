package com.greedygame.android.engagement_window.model;

/**
 * One campaign asset: its type and its data as JSON text
 */
public class Asset {

    private Type type;
    private String data;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

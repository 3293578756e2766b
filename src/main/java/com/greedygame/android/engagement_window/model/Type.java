package com.greedygame.android.engagement_window.model;

/**
 * Kind of a campaign asset
 */
public enum Type {
    FLOAT, UNIT;

    /**
     * "float" (any case) is a float unit; every other type is a plain unit
     */
    public static Type valueFor(String type) {
        return "float".equalsIgnoreCase(type) ? FLOAT : UNIT;
    }
}

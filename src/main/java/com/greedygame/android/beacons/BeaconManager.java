/*
 * Holds one process-wide beacon array in an eager singleton; setValues replaces it and getValues
 * returns that same array, null until set.
 */
package com.greedygame.android.beacons;

import org.json.JSONArray;

/**
 * The beacon settings the server gave last
 */
public class BeaconManager {

    private static final BeaconManager sInstance = new BeaconManager();

    private JSONArray mBeacons;

    public static BeaconManager getInstance() {
        return sInstance;
    }

    public JSONArray getValues() {
        return mBeacons;
    }

    public void setValues(JSONArray beacons) {
        mBeacons = beacons;
    }
}

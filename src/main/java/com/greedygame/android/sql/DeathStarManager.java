/*
 * Holds one DeathStarModel in a process-wide instance; getValues returns null until setValues is
 * first called, and each later call replaces the model.
 */
package com.greedygame.android.sql;

import com.greedygame.android.engagement_window.model.DeathStarModel;

/**
 * The deathstar settings the server gave last
 */
public class DeathStarManager {

    private static final DeathStarManager sInstance = new DeathStarManager();

    private DeathStarModel mValues;

    public static DeathStarManager getInstance() {
        return sInstance;
    }

    public DeathStarModel getValues() {
        return mValues;
    }

    public void setValues(DeathStarModel values) {
        mValues = values;
    }
}

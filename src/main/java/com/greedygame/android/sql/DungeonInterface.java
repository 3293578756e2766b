package com.greedygame.android.sql;

/**
 * A request as the request store keeps it
 */
public interface DungeonInterface {
    long getEventTime();

    String getExtras();

    String getEventName();

    int getOffline();
}

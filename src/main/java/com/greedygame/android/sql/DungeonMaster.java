/*
 * Stores each SDK request as a row of one SQLite table through a single, lazily built helper.
 * enqueue writes the event name, time, extras and offline flag, and the table defaults start the
 * row with zero tries, queued and unsynced. Later calls find the row by the id that enqueue
 * returned: they count a try, or they clear queued, either marking the row synced with a time
 * stamp or leaving it unsynced.
 */
package com.greedygame.android.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.greedygame.android.agent.GreedyGameAgent;

/**
 * SQLite store of the SDK's requests: each row counts its tries and is marked synced or taken out
 * of the queue when its request ends
 */
public class DungeonMaster extends SQLiteOpenHelper {

    public static final String TABLE = "requests";
    private static DungeonMaster sInstance;

    /**
     * Synchronized so two threads cannot build two helpers; the first call builds the helper from
     * GreedyGameAgent.getAppContext(), so that context has to be set by then.
     */
    public static synchronized DungeonMaster getInstance() {
        if (sInstance == null) {
            sInstance = new DungeonMaster(GreedyGameAgent.getAppContext());
        }
        return sInstance;
    }

    private DungeonMaster(Context context) {
        super(context, "greedygame_requests.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT, event_time INTEGER, "
                + "extras TEXT, offline INTEGER, tries INTEGER DEFAULT 0, queued INTEGER DEFAULT 1, "
                + "synced INTEGER DEFAULT 0, synced_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row's id
     */
    public long enqueue(DungeonInterface request) {
        ContentValues values = new ContentValues();
        values.put("event", request.getEventName());
        values.put("event_time", request.getEventTime());
        values.put("extras", request.getExtras());
        values.put("offline", request.getOffline());
        // SQLiteDatabase.insert returns -1 instead of a row id when the row cannot be written.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    public void updateTries(long id) {
        // Increments inside SQL with a bound id, so the count needs no read first.
        getWritableDatabase().execSQL("UPDATE " + TABLE + " SET tries = tries + 1 WHERE _id = ?", new Object[]{id});
    }

    public void updateSyncedAndDequeue(long id, long time) {
        ContentValues values = new ContentValues();
        values.put("synced", 1);
        values.put("synced_time", time);
        values.put("queued", 0);
        update(id, values);
    }

    public void dequeue(long id) {
        ContentValues values = new ContentValues();
        values.put("queued", 0);
        update(id, values);
    }

    private void update(long id, ContentValues values) {
        getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)});
    }
}

/*
 * Gives the SDK one shared logger that passes each message to android.util.Log under one fixed
 * tag, at debug, info or error level; an error may also carry a throwable.
 */
package com.greedygame.android.logger;

import android.util.Log;

/**
 * The SDK's log, over android.util.Log
 */
public class Logger {

    private static final String TAG = "GreedyGame";
    private static final Logger sLogger = new Logger();

    public static Logger getLogger() {
        return sLogger;
    }

    public void d(String message) {
        Log.d(TAG, message);
    }

    public void i(String message) {
        Log.i(TAG, message);
    }

    public void e(String message) {
        Log.e(TAG, message);
    }

    public void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}

package com.greedygame.android.network;

/**
 * Callback of an asset download
 */
public class AdDownloader {

    public interface UDInterfaceJob {
        void onDone(boolean isValid);
    }
}

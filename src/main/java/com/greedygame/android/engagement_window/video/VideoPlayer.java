package com.greedygame.android.engagement_window.video;

/**
 * A video player as its trackers read it, and the callback it drives
 */
public interface VideoPlayer {

    int getCurrentPosition();

    /**
     * The share of the video played so far, from 0 to 100
     */
    int getCurrentlyPlayed();

    interface PlayerCallback {
        void onCompleted();

        void onError();

        void onMute();

        void onPause();

        void onPlay();

        void onReplay();

        void onResume();

        void onSeek();

        void onSkip();

        void onUnMute();

        /**
         * Called on every tick while playing, with the whole seconds played
         */
        void playDuration(int second);

        /**
         * Called on every tick while playing, with the share played from 0 to 100
         */
        void playPercent(int percent);
    }
}

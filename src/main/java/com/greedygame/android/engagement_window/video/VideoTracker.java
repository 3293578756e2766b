/*
 * Polls the player on the main looper, first when start posts it and then every INTERVAL ms. Once
 * the trigger is met it sends one TrackerRequest per url and stops rescheduling itself. setUnitId
 * and setUrlList must run before the trigger is reached, since run reads both fields at that
 * point.
 */
package com.greedygame.android.engagement_window.video;

import android.os.Handler;
import android.os.Looper;

import com.greedygame.android.constants.FrameConstants;
import com.greedygame.android.engagement_window.model.Tracker;
import com.greedygame.android.network.requests.TrackerRequest;

import java.util.List;

/**
 * Watches a player from start and sends the tracker's urls once, when playback reaches its
 * trigger: the offset in seconds for PROGRESS, else the share given by getPercentageValue.
 */
class VideoTracker implements Runnable {

    private static final int INTERVAL = 200;

    private VideoPlayer mPlayer;
    private Tracker mTracker;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String mUnitId;
    private List<String> mUrlList;

    VideoTracker(VideoPlayer player, Tracker tracker) {
        mPlayer = player;
        mTracker = tracker;
    }

    void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    void setUrlList(List<String> urlList) {
        mUrlList = urlList;
    }

    void start() {
        mHandler.post(this);
    }

    @Override
    public void run() {
        boolean reached;

        if (mTracker.getType() == FrameConstants.TrackerType.PROGRESS) {
            // The offset is in seconds and the position in ms, so offset 5 fires at 5000 ms or
            // later; a missing offset of -1 gives -1000, which is met at once.
            reached = mPlayer.getCurrentPosition() >= mTracker.getOffset() * 1000;
        } else {
            // Types without a percentage get -1, which the played share of 0 or more always meets
            // on the first run; MIDPOINT waits for 50.
            reached = mPlayer.getCurrentlyPlayed()
                    >= FrameConstants.getPercentageValue(mTracker.getType().toString());
        }

        // Not yet reached: checks again after INTERVAL ms, and keeps polling until it is.
        if (!reached) {
            mHandler.postDelayed(this, INTERVAL);
            return;
        }

        for (String url : mUrlList) {
            TrackerRequest request = new TrackerRequest(mTracker.getType().getValue());
            request.setUrl(url);
            request.setUnitID(mUnitId);
            // Whole seconds at firing time, so a position of 12345 ms is sent as 12.
            request.setTime(mPlayer.getCurrentPosition() / 1000);
            request.submit();
        }
    }
}

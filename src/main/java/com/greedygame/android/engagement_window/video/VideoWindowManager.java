package com.greedygame.android.engagement_window.video;

import com.greedygame.android.engagement_window.model.VideoFrameConfiguration;

import java.util.HashMap;

/**
 * Keeps one VideoFrame per video frame of a unit
 */
public class VideoWindowManager {

    private static VideoWindowManager sInstance;
    private HashMap<String, VideoFrame> mVideoFrames = new HashMap<>();

    public static synchronized VideoWindowManager getInstance() {
        if (sInstance == null) {
            sInstance = new VideoWindowManager();
        }
        return sInstance;
    }

    /**
     * The frame made for this unit and frame id, made on the first call
     */
    public VideoFrame getVideoFrameInstance(VideoFrameConfiguration configuration, String unitId) {
        String key = unitId + "/" + configuration.getId();
        VideoFrame videoFrame = mVideoFrames.get(key);

        if (videoFrame == null) {
            videoFrame = new VideoFrame(configuration, unitId);
            mVideoFrames.put(key, videoFrame);
        }
        return videoFrame;
    }
}

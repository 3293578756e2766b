package com.greedygame.android.engagement_window.video;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import com.greedygame.android.agent.GreedyGameAgent;
import com.greedygame.android.utilities.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The video view of a video frame. It plays a local path or a url and drives its callbacks:
 * playPercent and playDuration tick every TICK ms from play or replay until a pause, skip, error
 * or the end.
 */
@SuppressLint("ViewConstructor")
public class EngagementVideoView extends VideoView implements VideoPlayer {

    private static final int TICK = 200;

    private List<PlayerCallback> mCallbacks = new ArrayList<>();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private boolean isMuted = false;
    private boolean isPaused = false;
    private boolean isCached = false;

    private Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            for (PlayerCallback callback : mCallbacks) {
                callback.playPercent(getCurrentlyPlayed());
                callback.playDuration(getCurrentPosition() / 1000);
            }
            mHandler.postDelayed(this, TICK);
        }
    };

    EngagementVideoView() {
        super(GreedyGameAgent.getAppContext());

        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer = mp;
                setVolume();
                for (PlayerCallback callback : mCallbacks) {
                    callback.onPlay();
                }
            }
        });

        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mHandler.removeCallbacks(mTicker);
                for (PlayerCallback callback : mCallbacks) {
                    callback.onCompleted();
                }
            }
        });

        // Returning true keeps VideoView from showing its own error dialog.
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mHandler.removeCallbacks(mTicker);
                for (PlayerCallback callback : mCallbacks) {
                    callback.onError();
                }
                return true;
            }
        });
    }

    void addPlayerCallback(PlayerCallback callback) {
        mCallbacks.add(callback);
    }

    /**
     * A path to an existing file plays as cached; anything else is streamed as a url.
     */
    @Override
    public void setVideoPath(String path) {
        isCached = FileUtils.checkFileExists(path);
        super.setVideoPath(path);
    }

    boolean isCached() {
        return isCached;
    }

    @Override
    public int getCurrentlyPlayed() {
        int duration = getDuration();
        return duration > 0 ? (int) (100L * getCurrentPosition() / duration) : 0;
    }

    /**
     * Starts playback; after a pause it reports onResume.
     */
    void play() {
        start();
        startTicker();
        if (isPaused) {
            isPaused = false;
            for (PlayerCallback callback : mCallbacks) {
                callback.onResume();
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        mHandler.removeCallbacks(mTicker);
        isPaused = true;
        for (PlayerCallback callback : mCallbacks) {
            callback.onPause();
        }
    }

    @Override
    public void seekTo(int msec) {
        super.seekTo(msec);
        for (PlayerCallback callback : mCallbacks) {
            callback.onSeek();
        }
    }

    void replay() {
        super.seekTo(0);
        start();
        startTicker();
        for (PlayerCallback callback : mCallbacks) {
            callback.onReplay();
        }
    }

    /**
     * Stops playback where it is, without reporting a pause.
     */
    void skip() {
        super.pause();
        mHandler.removeCallbacks(mTicker);
        for (PlayerCallback callback : mCallbacks) {
            callback.onSkip();
        }
    }

    void mute(boolean mute) {
        isMuted = mute;
        setVolume();
        for (PlayerCallback callback : mCallbacks) {
            if (mute) {
                callback.onMute();
            } else {
                callback.onUnMute();
            }
        }
    }

    private void setVolume() {
        if (mMediaPlayer != null) {
            float volume = isMuted ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    private void startTicker() {
        mHandler.removeCallbacks(mTicker);
        mHandler.post(mTicker);
    }

    /**
     * The player is released when the view leaves the window, so the position is saved first.
     */
    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}

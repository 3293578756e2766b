/*
 * Player options of a video frame, kept as plain fields with setters; auto_finish can only be set.
 * Every boolean defaults to false, progress to 0 and title to null until a setter runs.
 */
package com.greedygame.android.engagement_window.model;

/**
 * The player options of a video frame. progress is the skip delay, in seconds or, with
 * progressPercentage, as a share of the video.
 */
public class Video {

    private boolean auto_finish;
    private boolean replay;
    private boolean reset;
    private boolean skip;
    /**
     * Read together with progressPercentage: when that flag is true, 30 means 30 percent of the
     * video, and when it is false, 30 seconds.
     */
    private int progress;
    private boolean progressPercentage;
    private boolean duration;
    private boolean progressBar;
    private String title;

    public void setAuto_finish(boolean auto_finish) {
        this.auto_finish = auto_finish;
    }

    public boolean isReplay() {
        return replay;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public boolean isSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isProgressPercentage() {
        return progressPercentage;
    }

    public void setProgressPercentage(boolean progressPercentage) {
        this.progressPercentage = progressPercentage;
    }

    public boolean isDuration() {
        return duration;
    }

    public void setDuration(boolean duration) {
        this.duration = duration;
    }

    public boolean isProgressBar() {
        return progressBar;
    }

    public void setProgressBar(boolean progressBar) {
        this.progressBar = progressBar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

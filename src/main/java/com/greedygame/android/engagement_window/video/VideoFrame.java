/*
 * Builds and drives the video player view of an engagement unit: a full-size video view with a
 * thin progress bar, a centred buffering spinner, a countdown ring with a title, a mute toggle and
 * an optional skip button on top. Construction lays out these views in a fixed order, points the
 * player at the cached file or the remote URL, starts the trackers and begins playback. Player
 * callbacks then update the views: playPercent spots stalls and reveals the controls once playback
 * moves, playDuration moves the bar and the skip countdown, and completion, mute, unmute, skip and
 * error send tracker URLs. onPause and loadVideoView share the saved position so that a reload can
 * resume.
 */
package com.greedygame.android.engagement_window.video;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.greedygame.android.R;
import com.greedygame.android.agent.GreedyGameAgent;
import com.greedygame.android.constants.FrameConstants;
import com.greedygame.android.engagement_window.model.Tracker;
import com.greedygame.android.engagement_window.model.Video;
import com.greedygame.android.engagement_window.model.VideoFrameConfiguration;
import com.greedygame.android.engagement_window.model.VideoProperties;
import com.greedygame.android.engagement_window.video.widgets.CircleAngleAnimation;
import com.greedygame.android.engagement_window.video.widgets.TimeProgress;
import com.greedygame.android.logger.Logger;
import com.greedygame.android.managers.CampaignManager;
import com.greedygame.android.network.requests.TrackerRequest;
import com.greedygame.android.utilities.DisplayUtils;
import com.greedygame.android.utilities.FileUtils;
import com.greedygame.android.utilities.ResourceUtils;
import com.greedygame.android.utilities.SizeBoundArrayList;
import com.greedygame.android.utilities.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The video player view of an engagement unit
 */

@SuppressLint("ViewConstructor")
public final class VideoFrame extends RelativeLayout implements VideoPlayer.PlayerCallback{

    /**
     * Horizontal playback bar pinned to the bottom; playDuration sets its max to the video
     * duration and animates its progress to the current position.
     */
    private ProgressBar mVideoProgress;
    private EngagementVideoView mVideoView;
    /**
     * Indeterminate spinner shown while loading or stalled and hidden when playback is seen to
     * advance, on resume, replay or completion.
     */
    private ProgressBar mBufferProgress;
    private Context mContext;
    private ImageView mMuteView;
    private TimeProgress mCurrentTime;
    /**
     * False from each loadVideoView until playPercent first sees the position advance; while false
     * the controls stay hidden and playDuration skips the skip countdown.
     */
    private boolean isPropertiesEnabled = false;
    private TextView mTitle;
    private TextView mSkip;
    private Paint mPaint;
    private VideoFrameConfiguration mFrameConfiguration;
    private Logger mLogger;
    private String mUnitId;

    private String mUrl;

    /**
     * Keys are tracker type names taken from the configuration and every value is true; only
     * membership is checked, to decide whether an event's URLs are sent.
     */
    private HashMap<String, Boolean> mTrackEvents = new HashMap<>();
    private TextView mSkipText;
    /**
     * Position seen by the previous playPercent call, used to detect rewinds and to measure how
     * far playback moved.
     */
    private int previousFrameValue = 0;
    /**
     * Recent positions from playPercent; when all of them are equal the video is treated as
     * stalled.
     */
    private SizeBoundArrayList<Integer> mSizeBoundArrayList = new SizeBoundArrayList<>();
    /**
     * ARGB black whose alpha comes from the style opacity, painted behind the video while it
     * buffers.
     */
    private int mBackgroundOpacity;

    /**
     * Position that loadVideoView seeks to; onPause sets it, and completion, replay or a reset
     * video clear it to zero.
     */
    private int mSavedVideoPosition = 0;
    /**
     * Trackers started by registerEvents; they are kept here and not used again in this class.
     */
    private ArrayList<VideoTracker> mTrackers = new ArrayList<>();

    /**
     * Always builds on the application context rather than the caller's; init runs at once, so
     * playback begins during construction.
     */
    VideoFrame(final VideoFrameConfiguration frameConfiguration, final String unitId) {
        super(GreedyGameAgent.getAppContext());
        mUnitId = unitId;
        mFrameConfiguration = frameConfiguration;
        mUrl = frameConfiguration.getUrl();
        mContext = GreedyGameAgent.getAppContext();
        init();
    }

    /**
     * Adding the circular time progress and the title
     */
    private void addPropertiesViews() {

        // Margins and ring size are in dp and converted to pixels: a 30dp ring with 10dp on each
        // side.
        final int margin = (int) DisplayUtils.pxFromDp(mContext, 10);

        int size = (int) DisplayUtils.pxFromDp(getContext(), 30);

        mCurrentTime = new TimeProgress(mContext);

        // The ring needs an id because the title is placed to its right by id.
        ViewUtils.generateViewId(mCurrentTime);

        LayoutParams layoutParams = new LayoutParams(size, size);

        layoutParams.setMargins(margin, margin, margin, margin);

        mCurrentTime.setLayoutParams(layoutParams);

        mTitle = new TextView(mContext);
        mTitle.setTextColor(Color.WHITE);

        LayoutParams params = new LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        params.addRule(RelativeLayout.RIGHT_OF, mCurrentTime.getId());
        params.setMargins(margin, margin, margin, margin);

        mTitle.setLayoutParams(params);

        // Check on the click of the progress bar

        mCurrentTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only acts once onCompleted has switched the ring to its replay state;
                // during playback taps are ignored.
                if (mCurrentTime.isReplayShowing()) {
                    mVideoView.replay();
                }
            }
        });

        safeAddView(mCurrentTime);
        safeAddView(mTitle);

    }

    /**
     * Lays out the video view to fill the frame and adds it
     */
    private void addVideoViewProperties() {

        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Aligning all four edges as well as MATCH_PARENT makes the video cover the whole frame,
        // so views added before it stay hidden until brought to front.
        videoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        videoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        videoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        videoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        mVideoView.setLayoutParams(videoParams);

        safeAddView(mVideoView);
    }

    /**
     * Enabling properties of the video player
     *
     * @param show - Boolean
     */
    private void enableProperties(boolean show) {

        // Called with false from loadVideoView and with true from playPercent, so the controls
        // appear only after playback has really started.
        int visibility = show ? VISIBLE : GONE;

        // The progress bar, the title and the ring are shown only when configured; without a video
        // block the bar and the ring are. Mute and skip views follow the flag unconditionally.
        VideoProperties properties = (VideoProperties) mFrameConfiguration.getProperties();
        Video video = properties.getVideo();

        if (video == null || video.isProgressBar()) {
            mVideoProgress.setVisibility(visibility);
        }
        mMuteView.setVisibility(visibility);

        boolean enableTitle = video != null && !TextUtils.isEmpty(video.getTitle());

        if (enableTitle) {
            mTitle.setVisibility(visibility);
        }

        if (video == null || video.isDuration()) {
            mCurrentTime.setVisibility(visibility);
        }
        mSkip.setVisibility(visibility);
        mSkipText.setVisibility(visibility);
    }

    /**
     * Get a list of trackers based on the type passed
     *
     * @param type {@link FrameConstants.TrackerType}
     * @return {@link List<String>}
     */
    private List<String> getUrlList(FrameConstants.TrackerType type) {

        // Only the first tracker of the given type counts; URLs of later trackers with the same
        // type are never returned here. An unmatched type gives an empty list, so sendEvent sends
        // nothing.
        List<Tracker> trackerList = mFrameConfiguration.getTrackers();

        for (int index = 0; index < trackerList.size(); index++) {

            if (trackerList.get(index).getType() == type) {
                return trackerList.get(index).getUrls();
            }

        }

        return new ArrayList<>();

    }

    /**
     * Initialising video view
     */
    private void init() {
        // Without this a RelativeLayout skips its own drawing, and dispatchDraw's debug corner
        // marker relies on draw passes.
        setWillNotDraw(false);
        setClickable(true);
        mLogger = Logger.getLogger();
        // Order matters: the spinner, ring, title, bar, mute and skip views must exist before
        // loadVideoView, which calls enableProperties on all of them.
        showBufferProgressView();
        addPropertiesViews();
        // The video view is added after the spinner and ring, so it draws over them; the
        // bringToFront calls at the end lift the mute toggle, bar and spinner back above it.
        mVideoView = new EngagementVideoView();
        mSkip = new TextView(getContext());
        mSkipText = new TextView(getContext());
        mMuteView = new ImageView(getContext());

        ViewUtils.generateViewId(mMuteView);

        showProgressView();
        loadVideoView();
        registerEvents();
        addVideoViewProperties();
        setupMute();
        Video skipVideo = ((VideoProperties) mFrameConfiguration.getProperties()).getVideo();
        // The skip button is built only when the video block asks for it; the skip label then
        // depends on a positive skip progress.
        if(skipVideo != null && skipVideo.isSkip()) setupSkip();

        if (mFrameConfiguration.getProperties() != null) {

            VideoProperties properties = (VideoProperties) mFrameConfiguration.getProperties();

            if(properties.getVideo() != null) {
                Video video = properties.getVideo();

                if (video != null) {
                    setDurationEnabled(video.isDuration());

                    if (!TextUtils.isEmpty(video.getTitle())) {
                        setTitle(video.getTitle());
                    }

                    setProgressEnabled(video.isProgressBar());
                }
            } else {

                // With no video block the ring and bar are shown and the title hidden.
                setDurationEnabled(true);
                setProgressEnabled(true);
                setTitleEnabled(false);
            }
        }

        // The style opacity becomes a hex alpha prefix; with six zeros appended it forms a black
        // ARGB color.
        final String opacity = DisplayUtils.getOpacityHexColor(mFrameConfiguration.getStyle().getOpacity());
        final String hex = opacity + "000000";
        mBackgroundOpacity =  Color.parseColor(hex);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        // Hides the controls again after the configuration may have made them visible; playPercent
        // reveals them.
        enableProperties(isPropertiesEnabled);
        mMuteView.bringToFront();
        mVideoProgress.bringToFront();
        mBufferProgress.bringToFront();

    }

    /**
     * Loads the video view
     */
    private void loadVideoView() {

        mVideoView.addPlayerCallback(this);
        // The cached copy is looked up by the file name taken from the URL; the remote URL is used
        // only when the file is not reported as downloaded.
        String filename = FileUtils.getFileName(mUrl);
        final String videoPath = CampaignManager.getInstance().getUnitLocalPath(filename);


        if (FileUtils.isVideoDownloaded(mUrl)) {
            mVideoView.setVideoPath(videoPath);
        } else {
            mVideoView.setVideoPath(mUrl);
        }

        if (mFrameConfiguration.getProperties() != null) {
            VideoProperties properties = (VideoProperties) mFrameConfiguration.getProperties();

            // A reset video always starts at zero; otherwise it seeks to the position saved by
            // onPause, which is zero on first load.
            if (properties.getVideo() != null && properties.getVideo().isReset()) {
                mLogger.i("[4.10.0]Playing from reset video");
                mSavedVideoPosition = 0;
            } else {
                mLogger.i("[4.10.1]Resuming back from "+ mSavedVideoPosition);
                mVideoView.seekTo(mSavedVideoPosition);
            }

        }

        // Each load restarts playback, hides the controls until playPercent sees progress, and
        // shows the spinner.
        mVideoView.play();
        isPropertiesEnabled = false;
        enableProperties(isPropertiesEnabled);

        mBufferProgress.setVisibility(VISIBLE);

    }

    /**
     * To start the current time progressbar
     */
    private void playCurrentTimeProgress() {

        VideoProperties properties = (VideoProperties) mFrameConfiguration.getProperties();
        // The ring stays visible when there is no video block or it asks for duration.
        boolean enable = properties.getVideo() == null || properties.getVideo().isDuration();

        //Only when the total duration is not yet set does it have to be updated
        if (mCurrentTime.getTotalDuration() <= 0) {
            // set total duration
            int dur = mVideoView.getDuration();
            int sec = (int) TimeUnit.MILLISECONDS.toSeconds(dur);

            mCurrentTime.setTotalDuration(sec);

            float angle = mCurrentTime.getAngleForDuration(sec);

            //start the progress bar
            CircleAngleAnimation animation = new CircleAngleAnimation(mCurrentTime, angle);
            animation.setDuration(100);
            mCurrentTime.startAnimation(animation);

            // The ring was added before the video view, so it must be raised to be seen.
            mCurrentTime.bringToFront();

            // When duration is disabled the ring is still set up but hidden, so its replay tap is
            // unavailable after completion.
            if (!enable) {
                mCurrentTime.setVisibility(GONE);
            }
        }

    }

    /**
     * Registering the events and starting the video trackers from the frame's trackers
     */
    private void registerEvents() {

        List<Tracker> trackerList = mFrameConfiguration.getTrackers();

        if (trackerList != null) {
            //Check on the type of event
            for (final Tracker tracker: trackerList) {

                int trigger;

                // Trigger: PROGRESS trackers use their own offset; other types map their name to a
                // percentage through FrameConstants.
                if (tracker.getType() != FrameConstants.TrackerType.PROGRESS) {

                    // COMPLETE gets no VideoTracker; it is only recorded so that onCompleted sends
                    // its URLs.
                    if(tracker.getType() == FrameConstants.TrackerType.COMPLETE) {

                        mTrackEvents.put(tracker.getType().toString(), true);
                        continue;
                    }

                    trigger = FrameConstants.getPercentageValue(tracker.getType().toString());

                } else {
                    trigger = tracker.getOffset();
                }

                // A trigger of -1 means no playback point, so no VideoTracker is started; the type
                // is still recorded below so its callback can send the URLs.
                if (trigger != -1) {

                    final VideoTracker videoTracker = new VideoTracker(mVideoView, tracker);
                    videoTracker.setUnitId(mUnitId);
                    videoTracker.setUrlList(tracker.getUrls());
                    videoTracker.start();
                    mTrackers.add(videoTracker);
                }

                mTrackEvents.put(tracker.getType().toString(), true);
            }
        }
    }

    /**
     * Adds a view to this frame even if it already has a parent; addView throws
     * IllegalStateException for a view that has one, so the view is detached first.
     */
    private void safeAddView(View view) {

        ViewGroup parent = (ViewGroup) view.getParent();

        if (parent != null) {
            parent.removeView(view);
        }

        addView(view);
    }

    /**
     * Send the events, based on the type
     *
     * @param type {@link FrameConstants.TrackerType}
     */
    private void sendEvent(FrameConstants.TrackerType type) {

        // One TrackerRequest is submitted per URL of the first tracker matching the type, each
        // tagged with the unit id and the type's value.
        mLogger.i("[4.10.2] Sending "+type+" event from tracker");

        List<String> urlList = getUrlList(type);

        for (int index = 0; index < urlList.size() ; index ++) {
            TrackerRequest request = new TrackerRequest(type.getValue());
            request.setUrl(urlList.get(index));
            request.setUnitID(mUnitId);
            request.submit();
        }

    }

    /**
     * Set the duration for the progressive time ring
     *
     * @param enable -
     */
    private void setDurationEnabled(boolean enable) {
        mCurrentTime.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Set the playback progress bar
     *
     * @param enable -
     */
    private void setProgressEnabled(boolean enable) {
        mVideoProgress.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Based on the boolean value set the title of the unit
     *
     * @param enable -
     */
    private void setTitleEnabled(boolean enable) {
        mTitle.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Sets up the mute toggle of the player
     */
    private void setupMute() {

        // The selector drawable shows the state from setSelected; selected means muted.
        mMuteView.setImageResource(R.drawable.mute_selector);

        final int padding = (int) DisplayUtils.pxFromDp(mContext, 10);

        int size = (int) DisplayUtils.pxFromDp(getContext(), 45);

        LayoutParams layoutParams = new LayoutParams(size, size);

        // Placed bottom-left by default, 45dp square with 10dp padding, so the icon area is 25dp.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mMuteView.setPadding(padding, padding, padding, padding);

        mMuteView.setLayoutParams(layoutParams);

        mMuteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selected state is flipped first and then passed to the player, so the icon
                // and the player's mute state change together.
                mMuteView.setSelected(!mMuteView.isSelected());

                mVideoView.mute(mMuteView.isSelected());

            }
        });

        safeAddView(mMuteView);
        mMuteView.bringToFront();
    }

    private void setupSkip() {

        final int padding = (int) DisplayUtils.pxFromDp(mContext, 10);

        final int radius = (int) DisplayUtils.pxFromDp(mContext, 2);

        mSkip.setText("Skip");
        mSkip.setTextColor(Color.WHITE);
        // Horizontal padding is twice the base and vertical half: for a 10dp base, 20dp by 5dp.
        mSkip.setPadding(2*padding, padding/2, 2*padding, padding/2);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(padding, padding, padding, padding);

        mSkip.setLayoutParams(layoutParams);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.TRANSPARENT);
        background.setCornerRadius(radius);
        // A 3px white outline with 2dp corners on a transparent fill.
        background.setStroke(3, Color.WHITE);

        // setBackground exists only from Jelly Bean; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSkip.setBackground(background);
        } else {
            mSkip.setBackgroundDrawable(background);
        }
        mSkip.bringToFront();

        mSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoView.skip();
            }
        });

        safeAddView(mSkip);

        // Only reached when a video block exists, through init. The label shares the button's
        // layout params, so it takes the same bottom-right place, and playDuration shows one or
        // the other.
        if(((VideoProperties) mFrameConfiguration.getProperties()).getVideo().getProgress() > 0) {

            mSkipText.setTextColor(Color.WHITE);
            mSkipText.setPadding(2*padding, padding/2, 2*padding, padding/2);
            mSkipText.setLayoutParams(layoutParams);
            safeAddView(mSkipText);
        }

    }

    /**
     * Adds the progress bar for the buffering view
     */
    private void showBufferProgressView() {
        // A 20dp large-style spinner centred in the frame.
        mBufferProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
        mBufferProgress.setIndeterminate(true);
        LayoutParams params = new LayoutParams(
                (int) DisplayUtils.pxFromDp(mContext, 20),
                (int) DisplayUtils.pxFromDp(mContext, 20)
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBufferProgress.setLayoutParams(params);
        safeAddView(mBufferProgress);

    }

    /**
     * Override the default progressbar for the playback and play buttons
     */
    @SuppressWarnings("ConstantConditions")
    private void showProgressView() {

        mVideoProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);

        // Zero corner radii and no inner shape give a plain rectangle.
        RoundRectShape rectShape = new RoundRectShape(
                new float[]{0, 0, 0, 0, 0, 0, 0, 0}, null, null);

        ShapeDrawable drawable = new ShapeDrawable(rectShape);

        int color = Color.parseColor("#CE1F30");

        drawable.getPaint().setColor(color);

        // ClipDrawable draws from the left a part matching its level, which the ProgressBar sets
        // from progress over max.
        ClipDrawable clipDrawable = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        mVideoProgress.setProgressDrawable(clipDrawable);

        // Both branches load the same platform track drawable; only the setter differs by API
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Drawable background = ResourceUtils.getDrawable(mContext, android.R.drawable.progress_horizontal);
            mVideoProgress.setBackground(background);
        } else {
            Drawable background = ResourceUtils.getDrawable(mContext, android.R.drawable.progress_horizontal);
            mVideoProgress.setBackgroundDrawable(background);
        }

        // A bar 3dp high across the bottom of the frame.
        int height = (int) DisplayUtils.pxFromDp(mContext, 3);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mVideoProgress.setLayoutParams(layoutParams);

        safeAddView(mVideoProgress);

    }

    /**
     * Draws a debug marker in the corner showing whether the video is cached
     *
     * @param canvas -
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the marker sits over the video.
        super.dispatchDraw(canvas);

        // Only in debug campaigns, a 20dp right triangle is filled in the bottom-right corner:
        // yellow if the video view reports it cached, red otherwise.
        if (GreedyGameAgent.getInstance().isDebugCampaign) {

            mPaint.setColor(mVideoView.isCached() ? Color.YELLOW : Color.RED);
            Path path = new Path();
            float pxFromDp = DisplayUtils.pxFromDp(getContext(), 20);
            path.moveTo(getX() + getWidth() - pxFromDp, getY() + getHeight());
            path.lineTo(getX() + getWidth(), getY() + getHeight());
            path.lineTo(getX() + getWidth(), getY() + getHeight() - pxFromDp);
            canvas.drawPath(path, mPaint);
        }
    }

    /**
     * Get the video view reference
     *
     * @return - {@link EngagementVideoView}
     */
    EngagementVideoView getVideoView() {

        // Each call reloads and restarts playback from the saved position before returning the
        // view.
        loadVideoView();
        return mVideoView;
    }

    @Override
    public void onCompleted() {

        long totalDuration = TimeUnit.MILLISECONDS.toSeconds(mVideoView.getDuration());
        long currentDuration = TimeUnit.MILLISECONDS.toSeconds(mVideoView.getDuration());
        long diff = Math.abs(totalDuration - currentDuration);

        float progress = mCurrentTime.getAngleForDuration((int) diff);

        CircleAngleAnimation animation = new CircleAngleAnimation(mCurrentTime, progress);
        animation.setDuration(100);
        mCurrentTime.startAnimation(animation);

        if (mTrackEvents.containsKey(FrameConstants.TrackerType.COMPLETE.toString()))
            sendEvent(FrameConstants.TrackerType.COMPLETE);

        // The bar is filled to the duration and a posted task clears it to zero afterwards, so the
        // full bar shows briefly before resetting.
        mVideoProgress.setProgress(mVideoView.getDuration());

        mBufferProgress.setVisibility(GONE);

        mVideoProgress.post(new Runnable() {
            @Override
            public void run() {
                mVideoProgress.setProgress(0);
            }
        });

        // A finished video resumes from the start on the next load.
        mSavedVideoPosition = 0;

        if (mFrameConfiguration.getProperties() != null) {

            VideoProperties properties = ( VideoProperties) mFrameConfiguration.getProperties();

            if(properties.getVideo() != null) {
                // With replay configured the video restarts at once; otherwise the ring shows its
                // replay state, which its tap handler then honours. Without a video block neither
                // happens.
                if (properties.getVideo().isReplay()) {
                    mVideoView.replay();
                }
                else
                    mCurrentTime.showReplay();
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onError() {

        if (mTrackEvents.containsKey(FrameConstants.TrackerType.ERROR.toString())) {
            sendEvent(FrameConstants.TrackerType.ERROR);
        }

    }

    @Override
    public void onMute() {

        if (mTrackEvents.containsKey(FrameConstants.TrackerType.MUTE.toString())) {
            sendEvent(FrameConstants.TrackerType.MUTE);
        }

    }

    @Override
    public void onPause() {

        // When getCurrentlyPlayed reports 100 the saved position is cleared; otherwise the current
        // position is kept for loadVideoView.
        if(mVideoView.getCurrentlyPlayed() == 100) {
            mSavedVideoPosition = 0;
        } else {
            mSavedVideoPosition = mVideoView.getCurrentPosition();

        }

    }

    @Override
    public void onPlay() {

        playCurrentTimeProgress();
    }

    @Override
    public void onReplay() {
        // Clears the saved position and bar so a replay starts from zero.
        mSavedVideoPosition = 0;
        mVideoProgress.setProgress(0);
        mBufferProgress.setVisibility(GONE);
    }

    @Override
    public void onResume() {

        // Playback is running again, so the spinner is hidden and the ring synced.
        mBufferProgress.setVisibility(GONE);
        playCurrentTimeProgress();
    }

    @Override
    public void onSeek() {

    }

    @Override
    public void onSkip() {

        if (mTrackEvents.containsKey(FrameConstants.TrackerType.SKIP.toString())) {
            sendEvent(FrameConstants.TrackerType.SKIP);
        }

    }

    @Override
    public void onUnMute() {

        if (mTrackEvents.containsKey(FrameConstants.TrackerType.UNMUTE.toString())) {
            sendEvent(FrameConstants.TrackerType.UNMUTE);
        }

    }

    @Override
    public void playDuration(int second) {

        if (mVideoProgress != null) {

            // The max is set on every call, so the bar works once the player reports a duration.
            mVideoProgress.setMax(mVideoView.getDuration());

            // Animates the bar's progress property to the current position over 50 ms with
            // deceleration.
            ObjectAnimator animator = ObjectAnimator.ofInt(mVideoProgress, "progress", mVideoView.getCurrentPosition());
            animator.setDuration(50);
            animator.setInterpolator(new DecelerateInterpolator(1.0f));
            animator.start();

        }

        // The skip countdown waits until playPercent has seen playback advance.
        if (!isPropertiesEnabled) {
            return;
        }

        VideoProperties properties = (VideoProperties)mFrameConfiguration.getProperties();

        if(properties.getVideo() != null && properties.getVideo().isSkip()) {
            Video video = properties.getVideo();
            int progressSeconds = 0;
            // With a percentage the threshold is a share of the duration in whole seconds; integer
            // math divides first. For 30500 ms and 20: 30500/1000 = 30, 30*20 = 600, 600/100 = 6.
            // Otherwise progress is taken as seconds.
            if(video.isProgressPercentage()) {
                progressSeconds = mVideoView.getDuration()/1000*video.getProgress()/100;
            } else {
                progressSeconds = video.getProgress();
            }

            // Before the threshold the label counts down: threshold 6 at second 2 shows "Skip in
            // 4". At or after it the button replaces the label.
            if(progressSeconds > second) {
                mSkip.setVisibility(GONE);
                mSkipText.setVisibility(VISIBLE);
                mSkipText.setText("Skip in "+(progressSeconds - second));
            } else {
                mSkip.setVisibility(VISIBLE);
                mSkipText.setVisibility(GONE);
            }
        }

    }

    @Override
    public void playPercent(int percent) {

        final int value = mVideoView.getCurrentPosition();
        // Positions are treated as milliseconds, matching the TimeUnit conversions below.
        mSizeBoundArrayList.add(value);

        int diff = value - previousFrameValue;

        HashSet<Integer> set = new HashSet<>(mSizeBoundArrayList);

        // A stalled or rewinding position means the video is buffering
        if (set.size() == 1 || value < previousFrameValue) {

            mVideoView.setBackgroundColor(mBackgroundOpacity);
            mBufferProgress.setVisibility(VISIBLE);

        } else {

            mBufferProgress.setVisibility(GONE);

            // The background clears only after a jump of more than 20, such as 1000 to 1040;
            // smaller steps leave it as it was.
            if (diff > 20) {
                mVideoView.setBackgroundColor(Color.TRANSPARENT);
            }

            // The first advancing sample reveals the controls, once per load.
            if (!isPropertiesEnabled) {

                isPropertiesEnabled = true;
                enableProperties(isPropertiesEnabled);
            }

            playCurrentTimeProgress();

            int currentPosition = mVideoView.getCurrentPosition();

            //update the progress health with delta
            long totalDuration = TimeUnit.MILLISECONDS.toSeconds(mVideoView.getDuration());
            long currentDuration = TimeUnit.MILLISECONDS.toSeconds(currentPosition);

            long progress_secs = Math.abs(totalDuration - currentDuration);

            float progress = mCurrentTime.getAngleForDuration((int) progress_secs);

            CircleAngleAnimation animation = new CircleAngleAnimation(mCurrentTime, progress);
            animation.setDuration(100);
            mCurrentTime.startAnimation(animation);

            mCurrentTime.bringToFront();
            mMuteView.bringToFront();

        }

        // Stored on every call, stalled or not, so the next comparison uses the latest position.
        previousFrameValue = value;
    }

    public void setTitle(String title) {
        // Raised because the title was added before the video view covers it.
        mTitle.setText(title);
        mTitle.bringToFront();
    }

}

/*
 * Builds one VideoFrame per test through VideoWindowManager with a 20 s video, moves playback by
 * hand and checks trackers, the skip countdown, the time ring, mute and replay. Tracker urls point
 * where nothing listens, so the test reads the request rows the SDK stored for its unit.
 */
package com.greedygame.android.engagement_window.video;

import static android.os.Looper.getMainLooper;
import static com.greedygame.android.SdkTestSupport.startAgent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.greedygame.android.adhead.FrameConfigurationManager;
import com.greedygame.android.engagement_window.model.Asset;
import com.greedygame.android.engagement_window.model.VideoFrameConfiguration;
import com.greedygame.android.engagement_window.video.widgets.TimeProgress;
import com.greedygame.android.managers.CampaignManager;
import com.greedygame.android.sql.DungeonMaster;

import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * VideoView does not play here: the test moves its position, and the player's ticks, trackers and
 * listeners run on the main looper as they would.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFrameTest {

    private static final String URL = "http://127.0.0.1:1/";
    /** VideoWindowManager keeps its frames, so each test has its own unit. */
    private static int sUnits = 0;
    private String mUnit;
    private VideoFrame mFrame;
    private EngagementVideoView mVideo;

    /**
     * Starts the agent, names a fresh unit, and installs a one-frame asset for it, adding
     * properties only when video is not null. It then builds the frame and gives the video view a
     * 20000 ms duration for the shares below.
     */
    private void show(String video, String trackers) throws Exception {
        startAgent();
        mUnit = "video-" + sUnits++;
        Asset asset = new Asset();
        asset.setData("{id:'" + mUnit + "',frames:[{type:'VIDEO',id:'v',url:'" + URL + "clip.mp4',"
                + (video == null ? "" : "properties:{video:" + video + "},") + "trackers:" + trackers + "}]}");
        CampaignManager.getInstance().setCampaignAssets(Collections.singletonList(asset));

        // FrameConfigurationManager reads the frame list from the campaign assets, so
        // setCampaignAssets has to come first.
        mFrame = VideoWindowManager.getInstance().getVideoFrameInstance(
                (VideoFrameConfiguration) FrameConfigurationManager.getFrameConfigurationList(mUnit).get(0), mUnit);
        mVideo = child(EngagementVideoView.class, null);
        shadowOf(mVideo).setDuration(20000);
    }

    private String tracker(String type) {
        // Every tracker gets offset 3; the first test expects PROGRESS to fire after 2 s and by 5
        // s of play.
        return "{type:'" + type + "',offset:3,urls:['" + URL + type + "']}";
    }

    /** Moves playback to ms and lets one tick run. */
    private void playTo(int ms) {
        mVideo.seekTo(ms);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T child(Class<T> type, String text) {
        for (int i = 0; i < mFrame.getChildCount(); i++) {
            View view = mFrame.getChildAt(i);
            // Text is checked, and the view cast to TextView, only when text is given; the first
            // match in child order wins.
            if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().equals(text))) {
                return (T) view;
            }
        }
        throw new AssertionError(type + " " + text);
    }

    /** track_event of each tracker request this unit stored, in order. */
    private String sent() throws Exception {
        StringBuilder events = new StringBuilder();
        // Selects TRACKER rows whose extras JSON holds this unit's unit_id; ordering by _id gives
        // the order in which they were stored.
        try (Cursor rows = DungeonMaster.getInstance().getReadableDatabase().rawQuery(
                "SELECT extras FROM requests WHERE event = ? AND extras LIKE ? ORDER BY _id",
                new String[]{"TRACKER", "%\"unit_id\":\"" + mUnit + "\"%"})) {
            while (rows.moveToNext()) {
                events.append(new JSONObject(rows.getString(0)).getString("track_event")).append(' ');
            }
        }
        return events.toString().trim();
    }

    @Test
    public void trackersAreSentOnceWhenPlaybackReachesTheirShareOrOffset() throws Exception {
        show("{}", "[" + tracker("FIRST_QUARTILE") + "," + tracker("MIDPOINT") + "," + tracker("PROGRESS")
                + "," + tracker("COMPLETE") + "]");

        // At 2000 ms neither the 3 s offset nor the first quartile, 5000 ms of 20000, has been
        // reached.
        playTo(2000);
        assertEquals("", sent());
        playTo(5000);
        // Both fire at 5000 ms; the move to 6000 ms checks that neither is sent again.
        playTo(6000);
        assertEquals("first_quartile progress", sent());
        playTo(10000);
        // Midpoint falls at 10000 ms; COMPLETE is expected only after the completion listener
        // runs.
        shadowOf(mVideo).getOnCompletionListener().onCompletion(null);
        assertEquals("first_quartile progress midpoint complete", sent());
    }

    @Test
    public void skipCountsDownItsShareOfTheVideoThenSkips() throws Exception {
        // A progress of 25% of 20000 ms puts the skip point at 5000 ms.
        show("{skip:true,progress:'25%'}", "[" + tracker("SKIP") + "]");
        TextView skip = child(TextView.class, "Skip");

        playTo(1000);
        playTo(2000);
        // At 2000 ms, 3000 ms remain, shown as 3 seconds.
        TextView countdown = child(TextView.class, "Skip in 3");
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals(View.GONE, skip.getVisibility());

        playTo(5000);
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertFalse(mVideo.isPlaying());
        assertEquals("skip", sent());
    }

    @Test
    public void theRingShowsOnceReadyOnlyWhenDurationIsOnOrTheFrameHasNoProperties() throws Exception {
        show("{duration:false}", "[]");
        // With duration off, the ring stays hidden even after preparing and playing.
        shadowOf(mVideo).getOnPreparedListener().onPrepared(new MediaPlayer());
        playTo(1000);
        playTo(2000);
        assertEquals(View.GONE, child(TimeProgress.class, null).getVisibility());

        // A second frame with no properties, under a new unit, shows the ring without any prepared
        // callback.
        show(null, "[]");
        playTo(1000);
        playTo(2000);
        assertEquals(View.VISIBLE, child(TimeProgress.class, null).getVisibility());
    }

    @Test
    public void muteTogglesTheVolumeAndTheRingReplaysAfterTheEnd() throws Exception {
        show("{}", "[" + tracker("MUTE") + "," + tracker("UNMUTE") + "]");
        MediaPlayer player = new MediaPlayer();
        shadowOf(mVideo).getOnPreparedListener().onPrepared(player);
        ImageView mute = child(ImageView.class, null);

        mute.performClick();
        assertTrue(mute.isSelected());
        // Muting sets volume 0 and selects the button; unmuting restores 1, and each stores its
        // tracker.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
        mute.performClick();
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0);
        assertEquals("mute unmute", sent());

        playTo(20000);
        // Playing to the full 20000 ms and completing turns the ring into a replay control;
        // clicking it restarts from 0 and plays.
        shadowOf(mVideo).getOnCompletionListener().onCompletion(null);
        TimeProgress ring = child(TimeProgress.class, null);
        assertTrue(ring.isReplayShowing());
        ring.performClick();
        assertFalse(ring.isReplayShowing());
        assertEquals(0, mVideo.getCurrentPosition());
        assertTrue(mVideo.isPlaying());
    }
}

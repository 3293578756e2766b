/*
 * Checks how ConfigurationHelper parses a JSON array of frames: a video frame's missing
 * properties, style and tracker values get defaults, and frames that lack a type, id or url, or
 * have an unknown type, are left out.
 */
package com.greedygame.android.adhead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.greedygame.android.constants.FrameConstants;
import com.greedygame.android.engagement_window.model.FrameConfiguration;
import com.greedygame.android.engagement_window.model.Video;
import com.greedygame.android.engagement_window.model.VideoFrameConfiguration;
import com.greedygame.android.engagement_window.model.VideoProperties;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationHelperTest {

    @Test
    public void videoFrameGetsTheDefaultsOfItsMissingValues() throws Exception {
        VideoFrameConfiguration frame = (VideoFrameConfiguration) ConfigurationHelper.getFrameConfigurationList(
                new JSONArray("[{type:'VIDEO',id:'v',url:'http://h/v.mp4',properties:{video:{progress:'25%'}},"
                        + "style:{},trackers:[{type:'MIDPOINT',urls:['http://h/t']},{type:'SOON'},7]}]")).get(0);

        Video video = ((VideoProperties) frame.getProperties()).getVideo();
        // Only progress is given, so duration and the progress bar default on, while skip, replay
        // and reset default off.
        assertTrue(video.isDuration() && video.isProgressBar());
        assertFalse(video.isSkip() || video.isReplay() || video.isReset());
        assertEquals(25, video.getProgress());
        // The % in '25%' marks the progress as a share of the video; the number 25 is kept.
        assertTrue(video.isProgressPercentage());
        // The empty style falls back to opacity 0.51.
        assertEquals(0.51f, frame.getStyle().getOpacity(), 1e-6);
        // Of three tracker entries only MIDPOINT remains, because SOON is not a known type and 7
        // is not an object; with no offset given, it reads -1.
        assertEquals(1, frame.getTrackers().size());
        assertEquals(FrameConstants.TrackerType.MIDPOINT, frame.getTrackers().get(0).getType());
        assertEquals(-1, frame.getTrackers().get(0).getOffset());
    }

    @Test
    public void framesWithoutTypeIdOrUrlOrOfAnUnknownTypeAreDropped() throws Exception {
        List<FrameConfiguration> frames = ConfigurationHelper.getFrameConfigurationList(new JSONArray(
                "[{type:'WEB',id:'a',url:''},{type:'WEB',url:'http://h/b'},{id:'c',url:'http://h/c'},"
                        + "{type:'GIF',id:'d',url:'http://h/d'},{type:'WEB',id:'e',url:'http://h/e'},"
                        + "{type:'VIDEO',id:'f',url:'http://h/f.mp4'}]"));

        // a has an empty url, b has no id, c has no type and d has an unknown type, so only e and
        // f remain.
        assertEquals(2, frames.size());
        assertEquals("e", frames.get(0).getId());
        assertEquals(FrameConstants.FrameType.VIDEO, frames.get(1).getType());
    }
}

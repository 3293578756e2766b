/*
 * Checks how BannerContent turns a unit's JSON into a dp size and a screen position on a 1000 by
 * 500 mdpi screen, and how it picks its entry frame from the campaign assets and decides whether
 * that frame is external.
 */
package com.greedygame.android.adhead;

import static com.greedygame.android.SdkTestSupport.startAgent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.greedygame.android.engagement_window.model.Asset;
import com.greedygame.android.managers.CampaignManager;
import com.greedygame.android.utilities.DisplayUtils;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class BannerContentTest {

    @Before
    public void setUp() throws Exception {
        // Starts the agent first so SDK code has its app context; the fixed screen size then makes
        // the percent arithmetic below exact.
        startAgent();
        DisplayUtils.screenWidth = 1000;
        DisplayUtils.screenHeight = 500;
    }

    private static BannerContent banner(String json) throws Exception {
        return new BannerContent("float-1", new JSONObject(json));
    }

    @Test
    public void sizeIsInDpAndTheCentreInPercentOfTheScreen() throws Exception {
        CampaignManager.getInstance().setCampaignAssets(null);
        BannerContent banner = banner("{width:200,height:100,x:30,y:40}");

        assertEquals(200, banner.getWidth());
        assertEquals(100, banner.getHeight());
        // x 30% of 1000 puts the centre at 300, and half the 200 width gives a left edge of 200;
        // likewise y 40% of 500 is 200, minus 50 gives 150.
        assertEquals(300 - 100, banner.getX());
        assertEquals(200 - 50, banner.getY());
        assertNull(banner.getEntryFrameConfiguration());
    }

    @Test
    public void missingSizeGivesA100dpSquareAndTheBannerIsClampedOnScreen() throws Exception {
        BannerContent corner = banner("{x:100}");
        assertEquals(100, corner.getWidth());
        // x 100% would centre the 100-wide default banner at 1000, partly off screen, so it is
        // held at 1000 - 100; the missing y is expected to clamp to 0.
        assertEquals(1000 - 100, corner.getX());
        assertEquals(0, corner.getY());

        // A banner 1200 wide cannot fit a 1000 screen, so its left edge is expected at 0.
        assertEquals(0, banner("{width:1200,height:50,x:50,y:99}").getX());
    }

    @Test
    public void webEntryFrameIsExternalWithExternal1OrWithoutHttp() throws Exception {
        Asset asset = new Asset();
        asset.setData("{id:'float-1',frames:[{type:'WEB',id:'a',url:'http://h/page?external=0'},"
                + "{type:'WEB',id:'b',url:'https://h/page?external=1'},{type:'WEB',id:'c',url:'market://details?id=x'},"
                + "{type:'WEB',id:'d',url:'mailto:someone@h'}]}");
        CampaignManager.getInstance().setCampaignAssets(Collections.singletonList(asset));

        assertFalse(banner("{entry_frame:'none'}").isExternal());
        // With no entry_frame the first frame, a, is used; http with external=0 is not external.
        assertEquals("a", banner("{}").getEntryFrameConfiguration().getId());
        assertTrue(banner("{entry_frame:'b'}").isExternal());
        assertTrue(banner("{entry_frame:'c'}").isExternal());
        BannerContent opaque = banner("{entry_frame:'d'}");
        assertTrue(opaque.isExternal());
        // No assertion follows: the test fails only if caching a mailto frame throws.
        opaque.cacheAllFrames();
    }
}

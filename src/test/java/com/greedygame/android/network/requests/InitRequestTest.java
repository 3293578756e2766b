/*
 * Checks that the init request, sent through the SDK to a local static file server, either fills
 * the campaign, beacon and engagement stores or ends in the error callback. Each test serves a
 * temporary folder, either the stub ad server from serveAdServer or a folder holding only a
 * v1/init answer from serveInit, then blocks in runInit until one listener callback has fired.
 * startAgent runs before every test, and tearDown stops whichever server the test assigned, so
 * each test must set server. The last test also reads the SQLite requests table to see how a
 * failed init is recorded.
 */
package com.greedygame.android.network.requests;

import static com.greedygame.android.SdkTestSupport.serveAdServer;
import static com.greedygame.android.SdkTestSupport.startAgent;
import static com.greedygame.android.SdkTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.greedygame.android.beacons.BeaconManager;
import com.greedygame.android.constants.RequestConstants;
import com.greedygame.android.engagement_window.model.DeathStarModel;
import com.greedygame.android.engagement_window.model.Type;
import com.greedygame.android.managers.CampaignManager;
import com.greedygame.android.sql.DeathStarManager;
import com.greedygame.android.sql.DungeonMaster;
import com.obdavo.trainsimulator.StaticFileServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitRequestTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Assigned by each test, either directly or through serveInit, and stopped in tearDown; a test
     * that never sets it would fail in tearDown.
     */
    private StaticFileServer server;

    @Before
    public void setUp() throws Exception {
        startAgent();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The one-element array lets the anonymous listener hand its result back, since captured
     * locals must be effectively final; waitUntil polls until either callback has written
     * "success" or "error".
     */
    private String runInit() throws InterruptedException {
        final String[] result = {null};
        new InitRequest(new InitRequest.InitListener() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onError() {
                result[0] = "error";
            }
        }).submit();
        waitUntil(() -> result[0] != null);
        return result[0];
    }

    /**
     * Serves only the given init answer, or none
     */
    private void serveInit(String answer) throws Exception {
        // Port 0 lets the server take a free port, and port() then reports it so baseUrl can point
        // every SDK request at this server.
        server = new StaticFileServer(folder.getRoot(), 0);
        RequestConstants.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        // With a null answer no v1/init file is written, so the init request has nothing to fetch.
        if (answer != null) {
            new File(folder.getRoot(), "v1").mkdir();
            Files.write(new File(folder.getRoot(), "v1/init").toPath(), answer.getBytes("UTF-8"));
        }
    }

    @Test
    public void initStoresCampaignAssetsBeaconsAndDeathstar() throws Exception {
        // Uses the stub ad server's full init answer, which the assertions below are written
        // against.
        server = serveAdServer(folder.getRoot());

        assertEquals("success", runInit());

        CampaignManager campaign = CampaignManager.getInstance();
        assertEquals("stub-campaign-1", campaign.getActiveTheme());
        assertEquals(false, campaign.getOfflineThemeActive());
        assertEquals(2, campaign.getCampaignAssets().size());
        assertEquals(Type.FLOAT, campaign.getCampaignAssets().get(0).getType());
        assertEquals(Type.UNIT, campaign.getCampaignAssets().get(1).getType());
        assertEquals("session", BeaconManager.getInstance().getValues().optJSONObject(0).optString("name"));
        DeathStarModel deathStar = DeathStarManager.getInstance().getValues();
        // The interval is in milliseconds, so 120000 is two minutes.
        assertEquals(120000L, deathStar.getInterval());
        assertEquals(20, deathStar.getBatchSize());
        assertEquals(RequestConstants.API.DEATHSTAR.getURL(), deathStar.getUrl());
    }

    @Test
    public void initSkipsAssetEntriesWithoutADataObject() throws Exception {
        // The assets array holds a bare number, an object with no data key and an object with an
        // empty data object; only the last is kept, so entries without a data object are skipped
        // rather than failing the whole init.
        serveInit("{\"campaign_id\": \"c\", \"assets\": [1, {\"type\": \"FLOAT\"}, {\"type\": \"UNIT\", \"data\": {}}]}");

        assertEquals("success", runInit());
        assertEquals(1, CampaignManager.getInstance().getCampaignAssets().size());
        assertEquals(Type.UNIT, CampaignManager.getInstance().getCampaignAssets().get(0).getType());
    }

    @Test
    public void initWithBadJsonEndsInError() throws Exception {
        serveInit("campaign_id: stub");
        assertEquals("error", runInit());
    }

    @Test
    public void initWithoutCampaignIdEndsInError() throws Exception {
        // A campaign_id that is present but empty is treated like a missing one and ends in the
        // error callback.
        serveInit("{\"campaign_id\": \"\", \"assets\": []}");
        assertEquals("error", runInit());
    }

    @Test
    public void initResendsTwiceThenEndsInErrorAndLeavesTheStore() throws Exception {
        // Nothing is served, so every attempt fails; the stored row shows tries 2, queued 0 and
        // synced 0.
        serveInit(null);

        assertEquals("error", runInit());

        // ORDER BY _id DESC LIMIT 1 picks the newest GGINIT row, so older rows for the same event
        // cannot affect the check.
        try (Cursor row = DungeonMaster.getInstance().getReadableDatabase().rawQuery(
                "SELECT tries, queued, synced FROM requests WHERE event = ? ORDER BY _id DESC LIMIT 1",
                new String[]{RequestConstants.EventType.GGINIT.toString()})) {
            row.moveToFirst();
            assertEquals(2, row.getInt(0));
            assertEquals(0, row.getInt(1));
            assertEquals(0, row.getInt(2));
        }
    }
}

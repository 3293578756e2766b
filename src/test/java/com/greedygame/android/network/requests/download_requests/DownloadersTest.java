/*
 * Runs the float, unit and video downloaders against a StaticFileServer serving stubs/ad-server on
 * a free port, and compares each written file byte for byte with the served one. Callbacks write
 * into the result array, which waitUntil polls; JUnit builds a new instance per test, so it starts
 * as null each time. The float downloader reports failure as "error" and the unit download as
 * "false", while the video download has no callback and is watched through its file.
 */
package com.greedygame.android.network.requests.download_requests;

import static com.greedygame.android.SdkTestSupport.startAgent;
import static com.greedygame.android.SdkTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.greedygame.android.engagement_window.model.Asset;
import com.greedygame.android.managers.CampaignManager;
import com.greedygame.android.utilities.FileUtils;
import com.obdavo.trainsimulator.StaticFileServer;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StaticFileServer server;
    private String base;
    /**
     * A field so that both the listener built in floatDownloader and the lambda in downloadUnit
     * can write to it.
     */
    private final String[] result = {null};

    @Before
    public void setUp() throws Exception {
        startAgent();
        // The relative path is resolved against the working directory of the test run.
        server = new StaticFileServer(new File("stubs/ad-server"), 0);
        base = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Bytes of the source file as served, read straight from the stub folder.
     */
    private static byte[] served(String name) throws Exception {
        return Files.readAllBytes(new File("stubs/ad-server/assets", name).toPath());
    }

    /**
     * Bytes the downloader wrote, read from the local path CampaignManager gives for the name.
     */
    private static byte[] local(String name) throws Exception {
        return Files.readAllBytes(new File(CampaignManager.getInstance().getUnitLocalPath(name)).toPath());
    }

    private FloatDownloader floatDownloader(String url) {
        Asset asset = new Asset();
        // The asset's data is a JSON string with the creative's id and url; on success the
        // callback's data is a JSON string whose localpath names the written file.
        asset.setData("{\"id\": \"float-1\", \"url\": \"" + url + "\"}");
        return new FloatDownloader(asset, new FloatDownloader.OnTaskDone() {
            @Override
            public void onDone(String mUnitId, String data) {
                result[0] = data;
            }

            @Override
            public void onError() {
                result[0] = "error";
            }
        });
    }

    @Test
    public void floatDownloaderWritesTheCreativeAndGivesItsPath() throws Exception {
        floatDownloader(base + "assets/float-1.png").submit();

        waitUntil(() -> result[0] != null);
        assertEquals(CampaignManager.getInstance().getUnitLocalPath("float-1.png"),
                new JSONObject(result[0]).getString("localpath"));
        assertArrayEquals(served("float-1.png"), local("float-1.png"));
    }

    @Test
    public void floatDownloaderReportsAMissingCreative() throws Exception {
        floatDownloader(base + "assets/none.png").submit();

        waitUntil(() -> result[0] != null);
        assertEquals("error", result[0]);
    }

    @Test
    public void floatDownloaderReportsACreativeItCannotWrite() throws Exception {
        FloatDownloader downloader = floatDownloader(base + "assets/float-1.png");
        // Deleting the target's parent folder before submitting leaves the fetch able to succeed
        // but the write with nowhere to go.
        FileUtils.delete(new File(CampaignManager.getInstance().getUnitLocalPath("float-1.png")).getParentFile());
        downloader.submit();

        waitUntil(() -> result[0] != null);
        assertEquals("error", result[0]);
    }

    private void downloadUnit(String url) throws Exception {
        // The listener gets a boolean and stores it as "true" or "false".
        new UnitDownloadRequest("unit-1", url, isValid -> result[0] = String.valueOf(isValid)).submit();
        waitUntil(() -> result[0] != null);
    }

    @Test
    public void unitDownloadWritesTheUnitUnderItsId() throws Exception {
        downloadUnit(base + "assets/unit-1.html");

        assertEquals("true", result[0]);
        assertArrayEquals(served("unit-1.html"), local("unit-1"));
    }

    @Test
    public void unitDownloadReportsAMissingUnit() throws Exception {
        // Clears any unit file left earlier, so the exists check below shows that a failed
        // download writes nothing.
        new File(CampaignManager.getInstance().getUnitLocalPath("unit-1")).delete();

        downloadUnit(base + "assets/none.html");

        assertEquals("false", result[0]);
        assertFalse(new File(CampaignManager.getInstance().getUnitLocalPath("unit-1")).exists());
    }

    @Test
    public void videoDownloadWritesTheVideoUnderItsFileName() throws Exception {
        // The video is stored under the file name taken from its URL, here "unit-1.html"; deleting
        // it first lets its appearance mark the end of the download.
        File video = new File(CampaignManager.getInstance().getUnitLocalPath("unit-1.html"));
        video.delete();

        new VideoDownloadRequest(base + "assets/unit-1.html").submit();

        waitUntil(video::exists);
        assertArrayEquals(served("unit-1.html"), local("unit-1.html"));
    }
}

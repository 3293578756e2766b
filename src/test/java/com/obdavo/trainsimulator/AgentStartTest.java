/*
 * Launches the Start activity and follows the SDK agent's start: with the stub ad server it
 * downloads the campaign, prints progress and sets AgentListener.isAvailable; with baseUrl pointed
 * at DEAD_SERVER it prints onUnavailable and stays unavailable. System.out is swapped for a buffer
 * in setUp and restored in tearDown, so the printed lines can be searched.
 */
package com.obdavo.trainsimulator;

import static com.greedygame.android.SdkTestSupport.DEAD_SERVER;
import static com.greedygame.android.SdkTestSupport.serveAdServer;
import static com.greedygame.android.SdkTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.greedygame.android.constants.RequestConstants;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgentStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void setUp() {
        // isAvailable is static, so it is cleared before each launch and can only turn true during
        // this test.
        AgentListener.isAvailable = false;
        stdout = System.out;
        // Autoflush makes each println reach the buffer at once, so the polling in waitUntil sees
        // it.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    @Test
    public void startDownloadsTheCampaignWithProgressAndIsAvailable() throws Exception {
        StaticFileServer server = serveAdServer(folder.getRoot());
        try {
            Robolectric.buildActivity(Start.class).setup();

            waitUntil(() -> AgentListener.isAvailable);
            assertTrue(out.toString().contains("Downloaded = 50%"));
            assertTrue(out.toString().contains("Downloaded = 100%"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void startWithoutAdServerIsUnavailable() throws Exception {
        RequestConstants.baseUrl = DEAD_SERVER;

        Robolectric.buildActivity(Start.class).setup();

        // The spaces around onUnavailable match it as a separate word in the printed output.
        waitUntil(() -> out.toString().contains(" onUnavailable "));
        assertFalse(AgentListener.isAvailable);
    }
}

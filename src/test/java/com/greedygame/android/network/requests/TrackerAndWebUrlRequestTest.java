/*
 * Checks that a tracker request and a web URL request reach a local JDK HttpServer with the
 * expected method, query and body, and that each is then stored in the SDK's requests table as
 * synced. setUp starts the agent, then a server on a free loopback port whose single handler logs
 * each exchange into received and answers 200 with "{}". Tests wait on the stored row rather than
 * on the server log, and read received only once the row shows synced.
 */
package com.greedygame.android.network.requests;

import static com.greedygame.android.SdkTestSupport.startAgent;
import static com.greedygame.android.SdkTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.android.volley.Request;
import com.greedygame.android.sql.DungeonMaster;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackerAndWebUrlRequestTest {

    /**
     * Method, path with query, and body of each request the server got
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        startAgent();
        // Port 0 lets the system pick a free port; the second 0 leaves the backlog at the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each entry is "METHOD URI BODY"; the body is read in full even when empty, so a GET
            // leaves a trailing space after the URI.
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            // The declared length matches the two bytes written, so the client reads a complete
            // "{}" answer.
            byte[] answer = "{}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * tries, queued, synced and extras of the newest stored request of the event
     */
    private String storedRow(String event) {
        // Joins the four columns of the newest row for the event with spaces, e.g. tries 0, queued
        // 0, synced 1 and extras "{}" give "0 0 1 {}".
        try (Cursor row = DungeonMaster.getInstance().getReadableDatabase().rawQuery(
                "SELECT tries, queued, synced, extras FROM requests WHERE event = ? ORDER BY _id DESC LIMIT 1",
                new String[]{event})) {
            row.moveToFirst();
            return row.getInt(0) + " " + row.getInt(1) + " " + row.getInt(2) + " " + row.getString(3);
        }
    }

    @Test
    public void trackerSendsItsQueryAndIsStoredAsSynced() throws Exception {
        TrackerRequest request = new TrackerRequest("midpoint");
        request.setUrl(base + "track");
        request.setUnitID("unit-1");
        request.setTime(7);
        request.submit();

        // The prefix "0 0 1" means no retries, not queued and synced; only then is the server's
        // log read.
        waitUntil(() -> storedRow("TRACKER").startsWith("0 0 1"));
        String query = received.get(0);
        // The ts value changes from run to run, so only the path and the start of the query are
        // fixed.
        assertTrue(query, query.startsWith("GET /track?ts="));
        // Matching one substring also fixes the order in which the parameters follow ts.
        assertTrue(query, query.contains("&event=TRACKER&track_event=midpoint&time=7&unit_id=unit-1&activity=Activity "));
        assertTrue(storedRow("TRACKER"), storedRow("TRACKER").contains("\"track_event\":\"midpoint\""));
    }

    @Test
    public void webUrlPostSendsAnEmptyJsonBodyAndIsStoredAsSynced() throws Exception {
        WebUrlRequest request = new WebUrlRequest(base + "click");
        request.setRequestMethod(Request.Method.POST);
        request.submit();

        // An exact match also checks that the stored extras are an empty JSON object.
        waitUntil(() -> storedRow("REDIRECT").equals("0 0 1 {}"));
        assertEquals("POST /click {}", received.get(0));
    }
}

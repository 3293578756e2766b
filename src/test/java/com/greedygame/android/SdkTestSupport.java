package com.greedygame.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.greedygame.android.agent.GreedyGameAgent;
import com.greedygame.android.agent.IAgentListener;
import com.greedygame.android.constants.RequestConstants;
import com.obdavo.trainsimulator.StaticFileServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;

/**
 * Test helper: waits for the SDK's requests, serves the ad-server stand-in and starts the agent
 */
public class SdkTestSupport {

    /**
     * An address where nothing listens
     */
    public static final String DEAD_SERVER = "http://127.0.0.1:1/";

    /**
     * Runs the main looper until done holds, giving worker threads up to 10 s
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Serves a copy of stubs/ad-server in dir, its init answer naming this server's address instead
     * of the default one, and points the SDK at it
     */
    public static StaticFileServer serveAdServer(File dir) throws IOException {
        StaticFileServer server = new StaticFileServer(dir, 0);
        String base = "http://127.0.0.1:" + server.port() + "/";
        Path source = Paths.get("stubs/ad-server");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path copy = dir.toPath().resolve(source.relativize(file).toString());
                Files.createDirectories(copy.getParent());
                Files.copy(file, copy);
            }
        }
        Path init = dir.toPath().resolve("v1/init");
        Files.write(init, new String(Files.readAllBytes(init), StandardCharsets.UTF_8)
                .replace("http://localhost:8090/", base).getBytes(StandardCharsets.UTF_8));
        RequestConstants.baseUrl = base;
        return server;
    }

    /**
     * Gives the SDK its app context as the game does, by starting the agent (here against no
     * server, so it ends unavailable)
     */
    public static void startAgent() throws InterruptedException {
        RequestConstants.baseUrl = DEAD_SERVER;
        final boolean[] ended = {false};
        GreedyGameAgent.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), new IAgentListener() {
            @Override
            public void onAvailable() {
            }

            @Override
            public void onUnavailable() {
                ended[0] = true;
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onPermissionsUnavailable(ArrayList<String> permissions) {
            }
        });
        waitUntil(() -> ended[0]);
    }
}

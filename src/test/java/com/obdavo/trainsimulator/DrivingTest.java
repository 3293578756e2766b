/*
 * Plays runs of the train game through GameTestBase's touches and frames and checks the driving
 * model: the lever raises speed up to the route's limit, coasting and braking lower it, a station
 * stop counts passengers and meets the mission, passing a station fails it, pausing keeps the run,
 * and no sound starts while sound is off. The state values asserted are those seen in these runs:
 * 1 for the menu, 2 while driving, 3 after a failed mission, 8 after a met one and 10 when paused.
 */
package com.obdavo.trainsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class DrivingTest extends GameTestBase {

    @Test
    public void briefingStartsTheRunTheLeverReachesTheLimitAndTheEmergencyBrakeStops() {
        toRoutes();
        // The lever is held on the briefing, before the run starts, and the speed stays 0.
        tap(-1.1, 0);
        touch(DOWN, LEVER);
        frames(20);
        assertEquals(0, GameData.speed, 0);
        touch(UP, LEVER);
        tap(1.4, -0.85);
        assertEquals(0, scene.gameLogic.stopState);
        tap(0, 0.5);
        touch(DOWN, LEVER);
        // 250 frames are enough to reach the first route's limit, where speed is held.
        frames(250);
        float limit = GameData.speedLimits[0];
        assertEquals(limit, GameData.speed, 0.011f);
        touch(UP, LEVER);
        frames(10);
        // Ten coasting frames cost 0.1, i.e. 0.01 per frame, the drag brakeDistance also uses.
        assertEquals(limit - 0.1f, GameData.speed, 0.011f);
        touch(DOWN, BRAKE);
        // Braking adds 0.03 to the 0.01 drag each frame, and 43 frames bring the train to a stop.
        frames(43);
        assertEquals(0, GameData.speed, 0);
        touch(UP, BRAKE);
        assertEquals(2, state());
    }

    @Test
    public void aStationStopCountsPassengersAndMeetsTheMissionThenTheNextOneOpens() {
        startRun();
        // stopAt aims to come to rest at scroll -20; the check allows 5 either way.
        stopAt(-20);
        assertTrue(scene.scrollPosition > -25 && scene.scrollPosition < -15);
        assertEquals(1, scene.gameLogic.stationIndex);
        // Opening the door sets doorState to 100, which then counts down by one per frame: 100 -
        // 50 = 50, then 50 - 49 = 1.
        tap(DOOR);
        assertEquals(100, scene.gameLogic.doorState);
        frames(50);
        // A tap while the count is running leaves it unchanged.
        tap(DOOR);
        assertEquals(50, scene.gameLogic.doorState);
        frames(49);
        assertEquals(1, scene.gameLogic.doorState);
        assertEquals(1, scene.gameLogic.perfectStops);
        assertTrue(scene.gameLogic.pickedPassengers >= 100 && scene.gameLogic.droppedPassengers > 0);
        // Only at 1 does a tap close the door, giving -1; 101 frames later the mission is met.
        tap(DOOR);
        assertEquals(-1, scene.gameLogic.doorState);
        frames(101);
        assertEquals(8, state());
        assertEquals(1, scene.routeIndex);
        assertEquals(1, scene.completedChallenges);
        frames(100);
        // Continuing returns to the briefing of the next station (stopState -1) with perfectStops
        // reset.
        tap(1.4, -0.86);
        assertEquals(2, state());
        assertEquals(-1, scene.gameLogic.stopState);
        assertEquals(0, scene.gameLogic.perfectStops);

        // Destroying and relaunching shows the route index and finished challenges are kept across
        // launches.
        controller.pause().stop().destroy();
        launch();
        assertEquals(1, scene.routeIndex);
        assertEquals(1, scene.completedChallenges);
    }

    /** Each new mission's station row is the route's names walked from a new draw. */
    @Test
    public void theStationRowIsWalkedFromTheDrawnStartAtLoadAndAfterAMetMission() {
        List<Integer> starts = new ArrayList<>();
        int length = GameData.stationNamesUpper[0].length;
        // Seeded with 7 and records only draws whose bound is the station count, which are the
        // start draws for the station row.
        GameData.random = new Random(7) {
            @Override
            public int nextInt(int bound) {
                int drawn = super.nextInt(bound);
                if (bound == length) starts.add(drawn);
                return drawn;
            }
        };
        startRun();
        // Exactly one start is drawn when the run loads.
        assertEquals(1, starts.size());
        assertWalkFrom(starts.get(0));
        stopAt(-20);
        tap(DOOR);
        // Waits 99 frames so the door count reaches 1, where the next tap closes it.
        frames(99);
        tap(DOOR);
        frames(101);
        assertEquals(8, state());
        assertEquals(2, starts.size());
        assertWalkFrom(starts.get(1));
    }

    /** Steps one station at a time from start, away from the nearer end, turning at either end. */
    static void assertWalkFrom(int start) {
        String[] source = GameData.stationNamesUpper[0], row = GameData.stationNames[0];
        // turn is one full back-and-forth period; e.g. 5 names give turn 8, and start 4 (over 5 /
        // 2 = 2) walks down: p = 4, 3, 2, 1, 0, 7 and min(7, 1) = 1, so indices 4, 3, 2, 1, 0, 1.
        int turn = 2 * (source.length - 1), step = start > source.length / 2 ? -1 : 1;
        for (int i = 0; i < row.length; i++) {
            // floorMod keeps p in 0..turn-1 even when the walk goes below zero.
            int p = Math.floorMod(start + step * i, turn);
            assertEquals(source[Math.min(p, turn - p)], row[i]);
        }
    }

    @Test
    public void passingTheStationFailsTheMission() {
        startRun();
        driveToStation();
        // Frames one at a time, at most 400, until stopState leaves 0, which happens once the
        // station is behind the train.
        for (int i = 0; i < 400 && scene.gameLogic.stopState == 0; i++) frames(1);
        assertTrue(scene.scrollPosition > 0 && scene.scrollPosition < 20 + GameData.speed);
        // Waits for the driving state to end; it lands in 3 with no route or challenge credited.
        for (int i = 0; i < 400 && state() == 2; i++) frames(1);
        assertEquals(3, state());
        assertEquals(0, scene.routeIndex);
        assertEquals(0, scene.completedChallenges);
        back();
        assertEquals(1, state());
    }

    @Test
    public void pauseAndResumeKeepTheRunThroughThePreferences() {
        startRun();
        touch(DOWN, LEVER);
        frames(60);
        touch(UP, LEVER);
        touch(DOWN, BRAKE);
        frames(30);
        touch(UP, BRAKE);
        float scroll = scene.scrollPosition;
        // Pausing saves state 10 under key "a" in preferences "X", and resuming shows that paused
        // screen.
        controller.pause();
        assertEquals(10, activity.getSharedPreferences("X", Context.MODE_PRIVATE).getInt("a", -1));
        controller.resume();
        assertEquals(10, state());
        frames(5);
        // Continuing resumes driving with stopState 0 and the scroll position exactly where it
        // was.
        tap(1.4, -0.86);
        assertEquals(2, state());
        assertEquals(0, scene.gameLogic.stopState);
        assertEquals(scroll, scene.scrollPosition, 0);
        back();
        tap(-1.4, -0.86);
        assertEquals(1, state());
    }

    @Test
    public void noSoundIsStartedWhileSoundIsOff() throws Exception {
        // Registers every raw resource with a 60000 ms length and no preparation delay, so
        // Robolectric's players can be prepared and started.
        for (Field raw : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + "com.obdavo.trainsimulator/" + raw.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        toMenu();
        tap(1.3, 0.62);
        // The settings screen starts music, so the first created player is playing.
        assertTrue(players.get(0).isPlaying());
        tap(0.3, 0.3);
        // Only players created after sound is switched off are checked.
        players.clear();
        // Continues to routes, picks a route, starts, hides the help, drives, coasts, taps a
        // control and brakes; after each step no collected player may be started.
        Runnable[] steps = {() -> tap(1.4, -0.86), () -> tap(-1.1, 0), () -> tap(1.4, -0.85),
            () -> tap(0, 0.5), () -> touch(DOWN, LEVER), () -> frames(200), () -> touch(UP, LEVER),
            () -> frames(5), () -> tap(-0.8, 0.03), () -> touch(DOWN, BRAKE), () -> frames(50)};
        for (Runnable step : steps) {
            step.run();
            for (MediaPlayer player : players) {
                assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
            }
        }
    }
}

/*
 * Checks mission rules in two ways: by reading the static GameData.routeConfig table, and by
 * playing short runs. Each run seeds a save with saved(mission, 0) and starts. It is driven with
 * taps and touches and advanced with frames(n). The test then reads scene.gameLogic fields and
 * state(). routeConfig is one shared static array, so a test that edits it must put the value
 * back.
 */
package com.obdavo.trainsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

public class RulesTest extends GameTestBase {

    /** Each mission: nine columns, a station cap (7), a goal, and stops (5) for a stop list (6). */
    @Test
    public void goalColumnsOfEachMissionAndThePerfectStopGoal() {
        assertEquals(42, GameData.routeConfig.length);
        for (byte[] goal : GameData.routeConfig) {
            assertEquals(9, goal.length);
            assertTrue(goal[7] > 0);
            int goals = 0;
            // Column 7 is left out because it holds the station cap, so only the other eight
            // columns count as goals.
            for (int column : new int[] {0, 1, 2, 3, 4, 5, 6, 8}) goals += goal[column] > 0 ? 1 : 0;
            assertTrue(goals > 0);
            // A positive stop list in column 6 requires a nonzero stop count in column 5.
            assertTrue(goal[6] <= 0 || goal[5] != 0);
        }

        saved(11, 0);
        startRun();
        stopAt(-28);
        // The check accepts a window around -28 rather than one exact scroll position.
        assertTrue(scene.scrollPosition > -30 && scene.scrollPosition < -25);
        tap(DOOR);
        frames(99);
        assertEquals(1, scene.gameLogic.doorState);
        // Stopping at -28 opened the doors but did not count as a perfect stop.
        assertEquals(0, scene.gameLogic.perfectStops);
        tap(DOOR);
        assertEquals(-1, scene.gameLogic.doorState);
        frames(101);
        assertEquals(0, scene.gameLogic.successTimer);
        assertEquals(2, state());
    }

    /** Mission 3 stops at every second station from the first: a stop elsewhere fails it. */
    @Test
    public void stationStopTestCountsListedStopsAndFailsOthers() {
        saved(3, 0);
        startRun();
        stopAt(-20);
        tap(DOOR);
        frames(99);
        assertEquals(1, scene.gameLogic.stopCount);
        tap(DOOR);
        assertEquals(2, state());
        assertEquals(0, scene.gameLogic.successTimer);
        stopAt(-20);
        assertEquals(2, scene.gameLogic.stationIndex);
        tap(DOOR);
        frames(99);
        assertEquals(3, state());
    }

    /** A mission without a stop list (column 6 not positive) has no stop-list failure. */
    @Test
    public void aMissionWithAZeroStopListDrivesOn() {
        GameData.routeConfig[0][6] = 0;
        try {
            saved(0, 0);
            startRun();
            touch(DOWN, LEVER);
            frames(60);
            assertTrue(scene.scrollPosition > 1);
            assertEquals(2, state());
        } finally {
            // routeConfig is static and outlives this test, so column 6 is set back to -1 even
            // when an assertion above fails.
            GameData.routeConfig[0][6] = -1;
        }
    }

    /** Mission 5 forbids more than 100 km/h: the readout is speed x 90. */
    @Test
    public void speedLimitFailsTheMissionOnceExceeded() {
        saved(5, 0);
        startRun();
        touch(DOWN, 1.5, -0.5);
        frames(200);
        // A speed of 1.0 reads as 1.0 × 90 = 90 km/h, under the limit; going past 100 km/h needs a
        // speed above about 1.11.
        assertEquals(1.0f, GameData.speed, 0.011f);
        assertEquals(0, scene.gameLogic.stopState);
        touch(MotionEvent.ACTION_MOVE, LEVER);
        frames(15);
        // Once the lever moves, stopState turns nonzero within 15 frames, and 100 more frames end
        // in state 3.
        assertNotEquals(0, scene.gameLogic.stopState);
        frames(100);
        assertEquals(3, state());
    }
}

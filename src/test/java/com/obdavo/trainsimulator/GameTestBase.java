package com.obdavo.trainsimulator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Launches Start as the host does and plays it: frames of the main looper, touches on the surface
 * at points of the game's world (-1..1 high, ±width/height wide) and the back key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public abstract class GameTestBase {
    static final int DOWN = MotionEvent.ACTION_DOWN, UP = MotionEvent.ACTION_UP;
    /** Lever grip at its top (the speed target passes every level's limit), brake, door. */
    static final double[] LEVER = {1.5, -0.32}, BRAKE = {0.9, -0.7}, DOOR = {-1.6, -0.8};
    static final String DEVELOPER_URL = GameData.developerUrl;
    ActivityController<Start> controller;
    Start activity;
    TrainScene scene;

    @Before
    public void resetGame() {
        GameData.stopAllSounds();
        GameData.state = 0;
        GameData.speed = 0;
        GameData.soundEnabled = true;
        GameData.musicEnabled = true;
        GameData.random = new Random(7);
        GameData.developerUrl = DEVELOPER_URL;
        TrainScene.downloadedBitmap = null;
        AgentListener.isAvailable = false;
    }

    /** A game saved earlier: the mission index and the finished challenges. */
    void saved(int mission, int finished) {
        RuntimeEnvironment.getApplication().getSharedPreferences("X", Context.MODE_PRIVATE).edit()
                .putInt("d", mission).putInt("e", finished).commit();
    }

    void launch() {
        controller = Robolectric.buildActivity(Start.class).setup();
        activity = controller.get();
        scene = activity.renderer;
    }

    void frames(int n) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16L * n));
    }

    void touch(int action, double... p) {
        float x = (float) (GameData.screenWidth / 2.0 + p[0] * GameData.screenHeight / 2.0);
        float y = (float) (GameData.screenHeight * (0.5 - p[1] / 2.0));
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.surfaceView.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(double... p) {
        touch(DOWN, p);
        touch(UP, p);
    }

    void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    int state() {
        return GameData.state;
    }

    String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    void toMenu() {
        launch();
        frames(110);
        assertEquals(1, state());
    }

    /** Play, then (once the level buttons take touches) the first level. */
    void toRoutes() {
        toMenu();
        tap(1.2, -0.85);
        frames(45);
        tap(-1.1, 0);
        assertEquals(4, state());
    }

    /** The first route's briefing, its start button, then the tap that hides the help. */
    void startRun() {
        toRoutes();
        tap(-1.1, 0);
        tap(1.4, -0.85);
        tap(0, 0.5);
        assertEquals(0, scene.gameLogic.stopState);
    }

    /** Holds the lever at its top until the scene wraps to the next station's approach. */
    void driveToStation() {
        touch(DOWN, LEVER);
        for (int i = 0; i < 2000 && scene.scrollPosition > -300; i++) frames(1);
    }

    /** Drives on and holds the emergency brake from where the train comes to rest at target. */
    void stopAt(double target) {
        driveToStation();
        while (scene.scrollPosition + brakeDistance(GameData.speed) < target) frames(1);
        touch(UP, LEVER);
        touch(DOWN, BRAKE);
        for (int i = 0; i < 100 && GameData.speed > 0; i++) frames(1);
        touch(UP, BRAKE);
    }

    static double brakeDistance(float speed) {
        double distance = 0;
        while (speed > 0) {
            speed = Math.max(speed - 0.01f - 0.03f, 0);
            distance += speed;
        }
        return distance;
    }
}

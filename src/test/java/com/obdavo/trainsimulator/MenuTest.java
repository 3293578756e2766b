/*
 * Drives the menu screens by tapping world coordinates and checks which state each tap leads to,
 * which links are opened as intents, what alerts say and what is saved. The state values asserted
 * here are 0 while loading, 1 for the main menu, 4 for routes, 5 for the exit screen, 6 for
 * levels, 9 for settings, 11 for help, 10 when paused and 2 while driving. Coordinates are in the
 * game's world, converted to pixels by GameTestBase.touch.
 */
package com.obdavo.trainsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.security.Permission;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MenuTest extends GameTestBase {
    static final String STORE = "market://details?id=com.obdavo.trainsimulator";

    @Test
    public void loadingBuildsTheSceneThenGivesWayToTheMainMenu() {
        launch();
        // After 10 frames the game is still loading with the overlay built and the logo shown; 100
        // more frames bring the main menu.
        frames(10);
        assertEquals(0, state());
        assertNotNull(scene.overlay);
        assertTrue(scene.logoSprite.visible);
        frames(100);
        assertEquals(1, state());
        assertFalse(scene.logoSprite.visible);
        assertTrue(scene.playButton.visible);
    }

    @Test
    public void mainMenuButtonsOpenTheirPagesAndScreens() {
        toMenu();
        // Each link tap is read with opened(), which takes the next started intent, so each
        // assertion sees only the latest tap.
        tap(-1.2, -0.85);
        assertEquals(STORE, opened());
        tap(-0.44, -0.85);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", opened());
        tap(1.3, 0.24);
        assertEquals("https://plus.google.com/100000000000000000000", opened());
        tap(1.4, -0.22);
        assertEquals(DEVELOPER_URL, opened());
        assertEquals(1, state());
        tap(1.3, 0.62);
        assertEquals(9, state());
        tap(-1.4, -0.86);
        assertEquals(1, state());
        tap(1.2, -0.85);
        assertEquals(6, state());
        // Opening the levels screen starts no activity.
        assertNull(opened());
    }

    @Test
    public void interstitialLoadsAtStartAndShowsWhenPlayIsPressed() {
        toMenu();
        // The ad is a private field, so it is read by reflection.
        com.google.android.gms.ads.InterstitialAd ad = ReflectionHelpers.getField(activity, "interstitialAd");
        assertEquals(activity.getString(R.string.INTERSTITIAL_ID), ad.adUnitId);
        assertTrue(ad.isLoaded());
        // Pressing Play shows the loaded ad, so after one frame it is no longer loaded.
        tap(1.2, -0.85);
        frames(1);
        assertFalse(ad.isLoaded());
    }

    @Test
    public void settingsToggleSoundAndMusicShowHelpAndLeadToRoutes() {
        toMenu();
        tap(1.3, 0.62);
        // The same point toggles sound each tap; the music toggle below leaves sound alone.
        tap(0.3, 0.3);
        assertFalse(GameData.soundEnabled);
        tap(0.3, 0.3);
        assertTrue(GameData.soundEnabled);
        tap(0.3, 0.0);
        assertFalse(GameData.musicEnabled);
        assertTrue(GameData.soundEnabled);
        // Help is state 11, and a tap anywhere returns to the menu.
        tap(0.3, -0.28);
        assertEquals(11, state());
        tap(0, 0);
        assertEquals(1, state());
        tap(1.3, 0.62);
        tap(1.4, -0.86);
        assertEquals(4, state());
    }

    @Test
    public void levelsOpenAfterEnoughFinishedChallenges() {
        toMenu();
        tap(1.2, -0.85);
        // The level buttons take touches only after their 55-frame appearance, when the back
        // button is visible.
        frames(55);
        assertTrue(scene.backButton.visible);
        tap(0, 0);
        assertEquals("Complete more than 5 Challenges.", alert());
        assertEquals(6, state());
        tap(-1.1, 0);
        assertEquals(4, state());
        assertEquals(0, scene.gameLogic.levelIndex);

        controller.pause().stop().destroy();
        // With five finished challenges saved, the second level opens, and the third still asks
        // for more than 10.
        saved(0, 5);
        toMenu();
        tap(1.2, -0.85);
        frames(45);
        tap(1.1, 0);
        assertEquals("Complete more than 10 Challenges.", alert());
        tap(0, 0);
        assertEquals(4, state());
        assertEquals(1, scene.gameLogic.levelIndex);
    }

    @Test
    public void routeChoiceDrivesTheOpenRoutesAndAlertsTheThird() {
        toRoutes();
        // The third route only shows an alert, and the state stays on routes.
        tap(1.1, 0);
        assertEquals("Up Coming", alert());
        assertEquals(4, state());
        tap(-1.5, -0.85);
        assertEquals(6, state());
        frames(45);
        tap(-1.1, 0);
        // The second level's second route opens its briefing: state 2 with stopState -1.
        tap(0, 0);
        assertEquals(2, state());
        assertEquals(1, scene.gameLogic.selectedRoute);
        assertEquals(-1, scene.gameLogic.stopState);
    }

    @Test
    public void backKeyLeadsFromEachScreen() {
        // Back goes routes to menu, menu to the exit screen and back, settings and help to menu,
        // levels and a briefing to menu, a running game to the pause screen, and pause back to
        // driving.
        toRoutes();
        back();
        assertEquals(1, state());
        back();
        assertEquals(5, state());
        back();
        assertEquals(1, state());
        tap(1.3, 0.62);
        back();
        assertEquals(1, state());
        tap(1.3, 0.62);
        tap(0.3, -0.28);
        back();
        assertEquals(1, state());
        tap(1.2, -0.85);
        assertEquals(6, state());
        back();
        assertEquals(1, state());
        tap(1.2, -0.85);
        frames(45);
        tap(-1.1, 0);
        tap(-1.1, 0);
        assertEquals(-1, scene.gameLogic.stopState);
        back();
        assertEquals(1, state());
        tap(1.2, -0.85);
        frames(45);
        tap(-1.1, 0);
        tap(-1.1, 0);
        tap(1.4, -0.85);
        back();
        assertEquals(10, state());
        back();
        assertEquals(2, state());
        assertEquals(0, scene.gameLogic.stopState);
    }

    @Test
    public void exitScreenButtons() {
        toMenu();
        back();
        frames(1);
        // The exit screen's fourth image matches the promo area drawn on the first screen bitmap.
        assertEquals(scene.overlay.exitImages[3].getPixel(5, 5), promoPixel());
        tap(0, 0.2);
        assertEquals(DEVELOPER_URL, opened());
        tap(0, -0.63);
        assertEquals(STORE, opened());
        // The left button closes the exit screen, and the right one below exits the game.
        tap(-0.7, -0.63);
        assertEquals(1, state());
        back();
        // System.exit is turned into a SecurityException carrying its status, while every other
        // permission is allowed; the finally block removes the manager again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            tap(0.7, -0.63);
            fail("the game did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Exiting saves state 5 under key "a" in preferences "X".
        SharedPreferences saved = activity.getSharedPreferences("X", Context.MODE_PRIVATE);
        assertEquals(5, saved.getInt("a", -1));
    }

    int promoPixel() {
        // Samples a point 5 pixels inside the promo area, whose corner is at (256, 40).
        return scene.overlay.screenBitmaps[0].getPixel(256 + 5, 40 + 5);
    }

    @Test
    public void promoImageAndStoreLinkDownloadedAtStartServeExitScreenAndLinks() throws Exception {
        String link = "market://details?id=com.example.othergame";
        // Serves stubs/promo-host on port 80, where the game fetches its promo image and store
        // link at start.
        StaticFileServer server = new StaticFileServer(new File("stubs/promo-host"), 80);
        try {
            toMenu();
            // Real sleeps, up to 500 × 10 ms = 5 s for each value, wait for the store link and
            // then the image to arrive.
            for (int i = 0; i < 500 && !link.equals(GameData.developerUrl); i++) Thread.sleep(10);
            for (int i = 0; i < 500 && TrainScene.downloadedBitmap == null; i++) Thread.sleep(10);
        } finally {
            server.stop();
        }
        // The downloaded image is 240 pixels wide.
        assertEquals(240, TrainScene.downloadedBitmap.getWidth());
        // The more-games button now opens the downloaded link instead of the default developer
        // URL.
        tap(1.4, -0.22);
        assertEquals(link, opened());
        back();
        frames(1);
        // The exit screen now draws the downloaded image, and tapping it opens the same link.
        assertEquals(TrainScene.downloadedBitmap.getPixel(5, 5), promoPixel());
        tap(0, 0.2);
        assertEquals(link, opened());
    }
}

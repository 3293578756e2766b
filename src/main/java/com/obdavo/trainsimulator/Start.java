/*
 * Hosts the train game in a full-screen 3D surface driven by a TrainScene renderer, records the
 * screen size in GameData, and at creation starts the ad agent, an interstitial ad and two
 * background downloads. Ad work goes through three Handlers built while the activity is
 * constructed, so their messages run on that thread even when the post methods are called from
 * another one. Game state lives in static GameData fields and renderer fields; saveState writes
 * them to the "X" preferences on every pause and restoreState reads them back on every resume. The
 * back key moves the controller between numbered states.
 */
package com.obdavo.trainsimulator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.greedygame.android.agent.GreedyGameAgent;

import org.rajawali3d.surface.RajawaliSurfaceView;

public class Start extends Activity {

    /**
     * Static so other classes can reach the activity; onCreate sets it before initAgent, which
     * needs it for the content resolver.
     */
    public static Context appContext;
    public RajawaliSurfaceView surfaceView;
    TrainScene renderer;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * A single Ok button whose listener does nothing, so pressing it just closes the dialog.
     */
    void showAlert(String message) {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.icon)
                .setTitle(message)
                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).show();
    }

    void prepareInit() {
        GreedyGameAgent.getInstance().init(this, new AgentListener());
    }

    /**
     * Exceptions thrown while starting either download task are swallowed, so creation carries on
     * if one fails.
     */
    void initAgent() {
        System.out.println("ggAgent.init");

        prepareInit();
        postLoadInterstitial();

        try {
            new BitmapDownloadTask().execute("http://www.promo-host.example/games/crosspromoimage.jpg");
        } catch (Exception e) {

        }

        try {
            new DownloadTask().execute("http://www.promo-host.example/games/playstorelink.txt");
        } catch (Exception e) {

        }

        String android_id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        System.out.println("Android ID :- " + android_id);
    }

    /**
     * Created with no Looper, so it is bound to the thread that builds the activity;
     * postLoadInterstitial sends an empty message here so loadInterstitial runs on that thread.
     */
    Handler loadAdHandler = new Handler() {
        public void handleMessage(Message msg) {
            loadInterstitial();
        }
    };

    Handler showAdHandler = new Handler() {
        public void handleMessage(Message msg) {
            showInterstitial();
        }
    };

    Handler dismissAdHandler = new Handler() {
        public void handleMessage(Message msg) {
            onInterstitialDismissed();
        }
    };

    /**
     * The ad object is created only on first use, and an ad is requested only when none is loaded,
     * so repeated posts don't stack requests; the listener is attached after loadAd on each
     * request.
     */
    private void loadInterstitial() {

        if (interstitialAd == null) {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.INTERSTITIAL_ID));
        }

        boolean isLoaded = interstitialAd.isLoaded();

        if (!isLoaded) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new StartAdListener(this));
        }
    }

    /**
     * Shows the ad only once it has finished loading; otherwise nothing happens, and any exception
     * is printed instead of being thrown.
     */
    private void showInterstitial() {
        try {
            if (interstitialAd != null) {
                boolean isLoaded = interstitialAd.isLoaded();
                if (isLoaded) {
                    interstitialAd.show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    private void onInterstitialDismissed() {
    }

    /**
     * State is written before System.exit ends the process, so progress is kept even though no
     * lifecycle callback follows.
     */
    public void exitGame() {

        saveState();
        System.exit(0);
    }

    void showExitScreen() {
        renderer.controller.setState(5);
    }

    public void postLoadInterstitial() {
        try {
            loadAdHandler.sendEmptyMessage(0);
        } catch (Exception e) {

        }
    }

    public void postShowInterstitial() {
        try {
            showAdHandler.sendEmptyMessage(0);
        } catch (Exception e) {

        }
    }

    public void postDismissInterstitial() {
        try {
            dismissAdHandler.sendEmptyMessage(0);
        } catch (Exception e) {

        }
    }

    /**
     * Keys "a" through "f" and "hl" must stay in step with restoreState. When state is 2, the
     * controller is switched to state 10 before the values are written.
     */
    void saveState() {
        if (2 == GameData.state) {
            renderer.controller.setState(10);
        }

        // Sounds are stopped first so none keep playing while the game is paused or closed.
        GameData.stopAllSounds();

        SharedPreferences.Editor editor = getSharedPreferences("X", MODE_PRIVATE).edit();
        editor.putInt("a", GameData.state);
        editor.putBoolean("b", GameData.soundEnabled);
        editor.putBoolean("c", GameData.musicEnabled);
        // Always written as true, so this key is present after any save whatever the game state.
        editor.putBoolean("fcf", true);

        editor.putBoolean("hl", renderer.showHelp);

        editor.putInt("d", renderer.routeIndex);
        editor.putInt("e", renderer.completedChallenges);
        editor.putFloat("f", renderer.odometer);
        // commit writes synchronously, so the values are stored before onPause returns or exitGame
        // calls System.exit.
        editor.commit();
    }

    void restoreState() {
        SharedPreferences preferences = getSharedPreferences("X", MODE_PRIVATE);

        // Stored as an int and narrowed to byte. A missing key gives state 0, while the other
        // values fall back to their current ones.
        GameData.state = (byte) preferences.getInt("a", 0);
        GameData.soundEnabled = preferences.getBoolean("b", GameData.soundEnabled);
        GameData.musicEnabled = preferences.getBoolean("c", GameData.musicEnabled);

        renderer.routeIndex = preferences.getInt("d", renderer.routeIndex);
        renderer.completedChallenges = preferences.getInt("e", renderer.completedChallenges);
        renderer.odometer = preferences.getFloat("f", renderer.odometer);
        renderer.showHelp = preferences.getBoolean("hl", renderer.showHelp);

        // With no overlay yet the saved state can't be applied to the controller, so state is
        // reset to 0 and the camera is placed at z 24 looking at the origin.
        if (null != renderer.overlay) {
            renderer.controller.setState(GameData.state);
        } else {
            GameData.state = 0;
            renderer.getCurrentCamera().setPosition(0, 0, 24);
            renderer.getCurrentCamera().setLookAt(0, 0, 0);
        }

        onInterstitialDismissed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window feature and flags are set before setContentView, which requestWindowFeature
        // needs. The renderer is attached to the surface, then appContext and the screen size are
        // set, and only then does initAgent run.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.game);
        this.renderer = new TrainScene(this);
        this.surfaceView = (RajawaliSurfaceView) findViewById(R.id.rajawali_surface);
        this.surfaceView.setSurfaceRenderer(this.renderer);
        appContext = this;

        //get screen width and height
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        GameData.screenWidth = windowManager.getDefaultDisplay().getWidth();
        GameData.screenHeight = windowManager.getDefaultDisplay().getHeight();

        initAgent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown and returns false. Without an overlay it is
        // ignored; other keys get the default handling.
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != renderer.overlay) {
                switch (GameData.state) {
                    // Back from state 1 opens the exit screen (state 5), 10 returns to 2, and any
                    // state not listed goes to 1.
                    case 1: {
                        showExitScreen();
                    }
                    break;
                    case 2: {
                        // In state 2, stopState and successTimer both 0 move to state 10 and stopState
                        // -1 moves to state 1; any other values leave the state unchanged.
                        if (0 == renderer.gameLogic.stopState && 0 == renderer.gameLogic.successTimer) {
                            renderer.controller.setState(10);
                        }
                        if (-1 == renderer.gameLogic.stopState) {
                            renderer.controller.setState(1);
                        }
                    }
                    break;
                    case 10: {
                        renderer.controller.setState(2);
                    }
                    break;
                    default: {
                        renderer.controller.setState(1);
                    }
                }
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onPause() {
        // Rendering is paused, then state is saved, so saveState reads the renderer values as they
        // stand at the pause.
        super.onPause();
        if (null != this.surfaceView) {
            this.surfaceView.onPause();
        }
        saveState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != this.surfaceView) {
            this.surfaceView.onResume();
        }
        // Runs on every resume, including the first one after onCreate, so stored values replace
        // the new renderer's defaults.
        restoreState();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

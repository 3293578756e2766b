// Stand-in for the engine's surface view: runs the renderer on the main looper, drawing nothing.
package org.rajawali3d.surface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import org.rajawali3d.h.b;

public class RajawaliSurfaceView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::frame;
    private b renderer;
    private boolean resumed, setUp;
    private long last;

    public RajawaliSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceRenderer(b renderer) {
        this.renderer = renderer;
        setUp = false;
        start();
    }

    public void onResume() {
        resumed = true;
        start();
    }

    public void onPause() {
        resumed = false;
        handler.removeCallbacks(tick);
    }

    private void start() {
        if (renderer == null || !resumed) return;
        handler.removeCallbacks(tick);
        last = SystemClock.uptimeMillis();
        handler.postDelayed(tick, setUp ? 16 : 0);
    }

    // The scene set-up runs once, then a frame every 16 ms with the time and the delta in seconds.
    private void frame() {
        long now = SystemClock.uptimeMillis();
        if (setUp) renderer.a(now, (now - last) / 1000.0);
        else {
            setUp = true;
            renderer.initScene();
        }
        last = now;
        handler.postDelayed(tick, 16);
    }
}

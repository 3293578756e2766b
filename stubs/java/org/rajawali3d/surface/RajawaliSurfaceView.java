// Stand-in for the engine's RajawaliSurfaceView: runs the renderer on the main looper, drawing nothing.
package org.rajawali3d.surface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import org.rajawali3d.renderer.RajawaliRenderer;

public class RajawaliSurfaceView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::frame;
    private RajawaliRenderer renderer;
    private boolean resumed, setUp;

    public RajawaliSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceRenderer(RajawaliRenderer renderer) {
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
        renderer.onResume();
        handler.postDelayed(tick, setUp ? 16 : 0);
    }

    // The scene set-up runs once, then a frame every 16 ms.
    private void frame() {
        // The renderer gets a null GL10 here, while the engine passes a live GL context on its
        // render thread.
        if (setUp) renderer.onRenderFrame(null);
        else {
            setUp = true;
            renderer.onRenderSurfaceCreated(null, null, getWidth(), getHeight());
        }
        handler.postDelayed(tick, 16);
    }
}

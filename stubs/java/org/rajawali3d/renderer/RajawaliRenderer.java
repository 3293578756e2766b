// Stand-in for the engine's RajawaliRenderer: holds the scene, camera, texture manager and context.
package org.rajawali3d.renderer;

import android.content.Context;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.rajawali3d.cameras.Camera;
import org.rajawali3d.materials.textures.TextureManager;
import org.rajawali3d.scene.RajawaliScene;

public abstract class RajawaliRenderer {
    private final Context context;
    private final RajawaliScene scene = new RajawaliScene();
    private final Camera camera = new Camera();
    private final TextureManager textures = new TextureManager();
    private long lastRender;

    public RajawaliRenderer(Context context) {
        this.context = context;
    }

    protected abstract void initScene();

    // The frame clock starts again, so the first frame after a resume has a short delta.
    public void onResume() {
        lastRender = SystemClock.uptimeMillis();
    }

    // Nothing is drawn, so the stand-in needs no surface: this sets up the scene.
    public void onRenderSurfaceCreated(EGLConfig config, GL10 gl, int width, int height) {
        long now = SystemClock.uptimeMillis();
        initScene();
        lastRender = now;
    }

    // Each frame gets the time and the delta in seconds since the one before.
    public void onRenderFrame(GL10 gl) {
        long now = SystemClock.uptimeMillis();
        onRender(now, (now - lastRender) / 1000.0);
        lastRender = now;
    }

    protected void onRender(long timeMs, double deltaSeconds) {
    }

    public RajawaliScene getCurrentScene() {
        return scene;
    }

    public Camera getCurrentCamera() {
        return camera;
    }

    public TextureManager getTextureManager() {
        return textures;
    }

    public Context getContext() {
        return context;
    }
}

// Stand-in for the engine's renderer base: holds the scene, camera, texture manager and context.
package org.rajawali3d.h;

import android.content.Context;

import org.rajawali3d.Camera;
import org.rajawali3d.Scene;
import org.rajawali3d.materials.textures.TextureManager;

public abstract class b {
    private final Context context;
    private final Scene scene = new Scene();
    private final Camera camera = new Camera();
    private final TextureManager textures = new TextureManager();

    public b(Context context) {
        this.context = context;
    }

    protected abstract void a();

    public void a(long timeMs, double deltaSeconds) {
    }

    public void initScene() {
        a();
    }

    public Scene p() {
        return scene;
    }

    public Camera o() {
        return camera;
    }

    public Camera getCamera() {
        return camera;
    }

    public TextureManager f() {
        return textures;
    }

    public Context e() {
        return context;
    }
}

// Stand-in for the engine's texture base, ATexture: a name and a bitmap.
package org.rajawali3d.materials.textures;

import android.graphics.Bitmap;

public abstract class ATexture {
    public final String name;
    public Bitmap bitmap;
    public int replaced;

    protected ATexture(String name, Bitmap bitmap) {
        this.name = name;
        this.bitmap = bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    // The engine throws this when a texture cannot be added; the stand-in never does.
    public static class TextureException extends Exception {
    }
}

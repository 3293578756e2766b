// Stand-in for the engine's bitmap texture base: a name and a bitmap.
package org.rajawali3d.e.d;

import android.graphics.Bitmap;

public abstract class Texture {
    public final String name;
    public Bitmap bitmap;
    public int replaced;

    protected Texture(String name, Bitmap bitmap) {
        this.name = name;
        this.bitmap = bitmap;
    }

    public void a(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

// Stand-in for the engine's second (alpha map) texture kind.
package org.rajawali3d.e.d;

import android.graphics.Bitmap;

public class e extends Texture {
    public e(String name, Bitmap bitmap) {
        super(name, bitmap);
    }
}

// Stand-in for the engine's AlphaMapTexture.
package org.rajawali3d.materials.textures;

import android.graphics.Bitmap;

public class AlphaMapTexture extends ATexture {
    public AlphaMapTexture(String name, Bitmap bitmap) {
        super(name, bitmap);
    }
}

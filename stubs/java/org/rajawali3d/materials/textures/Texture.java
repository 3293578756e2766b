// Stand-in for the engine's diffuse Texture.
package org.rajawali3d.materials.textures;

import android.graphics.Bitmap;

public class Texture extends ATexture {
    public Texture(String name, Bitmap bitmap) {
        super(name, bitmap);
    }
}

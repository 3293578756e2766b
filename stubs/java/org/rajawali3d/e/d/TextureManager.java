// Stand-in for the engine's texture manager: counts replacements on the texture.
package org.rajawali3d.e.d;

public class TextureManager {
    public void c(Texture texture) {
        texture.replaced++;
    }
}

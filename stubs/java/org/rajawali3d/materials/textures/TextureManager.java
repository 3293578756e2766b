// Stand-in for the engine's TextureManager: counts replacements on the texture.
package org.rajawali3d.materials.textures;

public class TextureManager {
    public void replaceTexture(ATexture texture) {
        texture.replaced++;
    }
}

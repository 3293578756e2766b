// Stand-in for the engine's Material: colour influence and a list of textures.
package org.rajawali3d.materials;

import java.util.ArrayList;
import java.util.List;

import org.rajawali3d.materials.textures.ATexture;

public class Material {
    public float colorInfluence;
    public final List<ATexture> textures = new ArrayList<>();

    public void setColorInfluence(float colorInfluence) {
        this.colorInfluence = colorInfluence;
    }

    public void addTexture(ATexture texture) throws ATexture.TextureException {
        textures.add(texture);
    }
}

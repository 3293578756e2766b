// Stand-in for the engine's material: colour influence and a list of textures.
package org.rajawali3d.e;

import java.util.ArrayList;
import java.util.List;

import org.rajawali3d.e.d.Texture;

public class b_2 {
    public float colorInfluence;
    public final List<Texture> textures = new ArrayList<>();

    public void a(float colorInfluence) {
        this.colorInfluence = colorInfluence;
    }

    public void a(Texture texture) {
        textures.add(texture);
    }
}

// Stand-in for the engine's scene: a list of children and a background colour.
package org.rajawali3d;

import java.util.ArrayList;
import java.util.List;

import org.rajawali3d.lights.DirectionalLight;

public class Scene {
    public final List<Object> children = new ArrayList<>();
    public int background;

    public void a(Object3D child) {
        children.add(child);
    }

    public void a(DirectionalLight light) {
        children.add(light);
    }

    public void a(int colour) {
        background = colour;
    }
}

// Stand-in for the engine's RajawaliScene: a list of children and a background colour.
package org.rajawali3d.scene;

import java.util.ArrayList;
import java.util.List;

import org.rajawali3d.Object3D;
import org.rajawali3d.lights.DirectionalLight;

public class RajawaliScene {
    public final List<Object> children = new ArrayList<>();
    public int background;

    public void addChild(Object3D child) {
        children.add(child);
    }

    public void addLight(DirectionalLight light) {
        children.add(light);
    }

    public void setBackgroundColor(int colour) {
        background = colour;
    }
}

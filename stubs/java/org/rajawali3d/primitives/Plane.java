// Stand-in for the engine's Plane primitive (the sprites and screens).
package org.rajawali3d.primitives;

import org.rajawali3d.Object3D;

public class Plane extends Object3D {
    public final float width, height;

    public Plane(float width, float height, int segmentsW, int segmentsH) {
        this.width = width;
        this.height = height;
    }
}

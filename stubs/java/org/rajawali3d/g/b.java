// Stand-in for the engine's plane (sprite) primitive.
package org.rajawali3d.g;

import org.rajawali3d.f_2;

public class b extends f_2 {
    public final float width, height;

    public b(float width, float height, int segmentsW, int segmentsH) {
        this.width = width;
        this.height = height;
    }
}

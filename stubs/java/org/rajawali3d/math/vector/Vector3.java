// Stand-in for the engine's Vector3, as returned by an object's position getter.
package org.rajawali3d.math.vector;

public class Vector3 {
    public final double x, y, z;

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}

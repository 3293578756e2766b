// Stand-in for the engine's Camera: an object with a far plane and a look-at point.
package org.rajawali3d.cameras;

import org.rajawali3d.Object3D;

public class Camera extends Object3D {
    public double farPlane, lookX, lookY, lookZ;

    public void setFarPlane(double farPlane) {
        this.farPlane = farPlane;
    }

    public void setLookAt(double x, double y, double z) {
        lookX = x;
        lookY = y;
        lookZ = z;
    }
}

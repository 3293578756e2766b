// Stand-in for the engine's Object3D: keeps what is set on it, draws nothing.
package org.rajawali3d;

import org.rajawali3d.materials.Material;
import org.rajawali3d.math.vector.Vector3;

public class Object3D implements Cloneable {
    public double x, y, z, rotX, rotY, rotZ, scaleX = 1, scaleY = 1, scaleZ = 1;
    public boolean visible = true;
    // Render settings the callers never read back.
    public boolean doubleSided, transparent;
    public int color;
    public Material material;

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setZ(double z) {
        this.z = z;
    }

    public void setPosition(Vector3 position) {
        setPosition(position.x, position.y, position.z);
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public void setRotation(double x, double y, double z) {
        rotX = x;
        rotY = y;
        rotZ = z;
    }

    public void setScale(double scale) {
        setScale(scale, scale, scale);
    }

    public void setDoubleSided(boolean doubleSided) {
        this.doubleSided = doubleSided;
    }

    /**
     * Gives a fresh copy on each call, unlike the engine, whose getter returns the object's own
     * position vector, so changing it there moves the object.
     */
    public Vector3 getPosition() {
        return new Vector3(x, y, z);
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public double getX() {
        return x;
    }

    public Object3D clone(boolean copyMaterial) {
        try {
            Object3D copy = (Object3D) clone();
            if (!copyMaterial) copy.material = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public void setScale(double x, double y, double z) {
        scaleX = x;
        scaleY = y;
        scaleZ = z;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public double getZ() {
        return z;
    }
}

// Stand-in for the engine's 3D object: keeps what is set on it, draws nothing.
package org.rajawali3d;

import org.rajawali3d.materials.Material;
import org.rajawali3d.math.vector.Vector3;

public class f_2 implements Cloneable {
    public double x, y, z, rotX, rotY, rotZ, scaleX = 1, scaleY = 1, scaleZ = 1;
    public boolean visible = true;
    // b(boolean), c(boolean) and c(int) are render settings the callers never read back.
    public boolean bFlag, cFlag;
    public int cMode;
    public Material material;

    public void a(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void a(double z) {
        this.z = z;
    }

    public void a(Vector3 position) {
        a(position.x, position.y, position.z);
    }

    public void a(Material material) {
        this.material = material;
    }

    public void b(double x, double y, double z) {
        rotX = x;
        rotY = y;
        rotZ = z;
    }

    public void b(double scale) {
        d(scale, scale, scale);
    }

    public void b(boolean flag) {
        bFlag = flag;
    }

    public Vector3 c() {
        return new Vector3(x, y, z);
    }

    public void c(boolean flag) {
        cFlag = flag;
    }

    public void c(int mode) {
        cMode = mode;
    }

    public double d() {
        return x;
    }

    public f_2 d(boolean copyMaterial) {
        try {
            f_2 copy = (f_2) clone();
            if (!copyMaterial) copy.material = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public void d(double x, double y, double z) {
        scaleX = x;
        scaleY = y;
        scaleZ = z;
    }

    public void e(boolean visible) {
        this.visible = visible;
    }

    public double f() {
        return z;
    }
}

// Stand-in for the engine's directional light: keeps its direction, colour and power.
package org.rajawali3d.c;

public class b {
    public final double dirX, dirY, dirZ;
    public float red, green, blue, power;

    public b(double x, double y, double z) {
        dirX = x;
        dirY = y;
        dirZ = z;
    }

    public void a(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void a(float power) {
        this.power = power;
    }
}

// Stand-in for the engine's DirectionalLight: keeps its direction, colour and power.
package org.rajawali3d.lights;

public class DirectionalLight {
    public final double dirX, dirY, dirZ;
    public float red, green, blue, power;

    public DirectionalLight(double x, double y, double z) {
        dirX = x;
        dirY = y;
        dirZ = z;
    }

    public void setColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void setPower(float power) {
        this.power = power;
    }
}

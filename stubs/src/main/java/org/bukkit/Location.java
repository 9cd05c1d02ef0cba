// Stand-in for Bukkit's Location: a position with yaw and pitch.
package org.bukkit;

public class Location {
    public double x, y, z;
    public float yaw, pitch;

    public Location(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public float getYaw() { return yaw; }

    public float getPitch() { return pitch; }

    public void setYaw(float yaw) { this.yaw = yaw; }

    public void setPitch(float pitch) { this.pitch = pitch; }

    /**
     * Bare "x y z yaw pitch", unlike Bukkit's Location{world=...,x=...} text.
     */
    public String toString() { return x + " " + y + " " + z + " " + yaw + " " + pitch; }
}

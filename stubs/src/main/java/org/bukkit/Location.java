// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit;

public class Location {
    private final World world;
    private double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setZ(double z) {
        this.z = z;
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }
}

// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

/** An entity of a world; it joins the world's entities when made. */
public class Entity {
    private final EntityType type;
    private final Location location;
    private Vector velocity = new Vector();
    private Entity passenger, vehicle;
    private final Map<String, FixedMetadataValue> metadata = new HashMap<String, FixedMetadataValue>();

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
        location.getWorld().getEntities().add(this);
    }

    public EntityType getType() {
        return type;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public Vector getVelocity() {
        return velocity;
    }

    /** Keeps a copy, as the server copies the components. */
    public void setVelocity(Vector v) {
        velocity = new Vector(v.getX(), v.getY(), v.getZ());
    }

    /** The world's other entities within dx, dy and dz of this one on each axis. */
    public List<Entity> getNearbyEntities(double dx, double dy, double dz) {
        List<Entity> near = new ArrayList<Entity>();
        for (Entity e : getWorld().getEntities()) {
            if (e != this && Math.abs(e.location.getX() - location.getX()) <= dx
                    && Math.abs(e.location.getY() - location.getY()) <= dy && Math.abs(e.location.getZ() - location.getZ()) <= dz) {
                near.add(e);
            }
        }
        return near;
    }

    public boolean setPassenger(Entity passenger) {
        this.passenger = passenger;
        passenger.vehicle = this;
        return true;
    }

    public Entity getPassenger() {
        return passenger;
    }

    public boolean isEmpty() {
        return passenger == null;
    }

    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public void setMetadata(String key, FixedMetadataValue value) {
        metadata.put(key, value);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public void remove() {
        getWorld().getEntities().remove(this);
    }
}

// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;

public class VehicleEntityCollisionEvent extends VehicleEvent {
    private final Entity entity;

    public VehicleEntityCollisionEvent(Entity vehicle, Entity entity) {
        super(vehicle);
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}

// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;

public class VehicleBlockCollisionEvent extends VehicleEvent {
    public VehicleBlockCollisionEvent(Entity vehicle) {
        super(vehicle);
    }
}

// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.event.vehicle;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class VehicleMoveEvent extends VehicleEvent {
    private final Location from;

    public VehicleMoveEvent(Entity vehicle, Location from) {
        super(vehicle);
        this.from = from;
    }

    public Location getFrom() {
        return from;
    }
}

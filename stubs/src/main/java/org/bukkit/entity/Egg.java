// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

public class Egg extends Entity {
    private boolean bounce;

    public Egg(Location location) {
        super(EntityType.EGG, location);
    }

    public void setBounce(boolean bounce) {
        this.bounce = bounce;
    }
}

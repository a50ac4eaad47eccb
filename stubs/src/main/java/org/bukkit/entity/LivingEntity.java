// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
    private int health = 20;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    public int getHealth() {
        return health;
    }

    public void damage(int amount, Entity source) {
        health -= amount;
    }
}

// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class ProjectileHitEvent extends Event {
    private final Entity projectile;

    public ProjectileHitEvent(Entity projectile) {
        this.projectile = projectile;
    }

    public Entity getEntity() {
        return projectile;
    }
}

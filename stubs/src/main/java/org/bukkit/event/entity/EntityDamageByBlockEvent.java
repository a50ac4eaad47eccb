// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByBlockEvent extends EntityDamageEvent {
    public EntityDamageByBlockEvent(Entity damagee, DamageCause cause, int damage) {
        super(damagee, cause, damage);
    }
}

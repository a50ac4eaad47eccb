// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
    private final Entity entity;
    private final DamageCause cause;
    private int damage;

    /**
     * Only three causes exist here; Bukkit's DamageCause has many more, such as LAVA and DROWNING.
     */
    public enum DamageCause {
        ENTITY_ATTACK, VOID, FALL
    }

    public EntityDamageEvent(Entity entity, DamageCause cause, int damage) {
        this.entity = entity;
        this.cause = cause;
        this.damage = damage;
    }

    public EntityType getEntityType() {
        return entity.getType();
    }

    public DamageCause getCause() {
        return cause;
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }
}

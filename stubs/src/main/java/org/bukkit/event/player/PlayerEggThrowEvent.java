// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Egg;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class PlayerEggThrowEvent extends PlayerEvent {
    private final Egg egg;
    private EntityType hatchingType;
    private byte numHatches;

    /**
     * Hatching type starts null and count 0; Bukkit's event receives both from the server.
     */
    public PlayerEggThrowEvent(Player player, Egg egg) {
        super(player);
        this.egg = egg;
    }

    public Egg getEgg() {
        return egg;
    }

    public EntityType getHatchingType() {
        return hatchingType;
    }

    public void setHatchingType(EntityType hatchingType) {
        this.hatchingType = hatchingType;
    }

    public byte getNumHatches() {
        return numHatches;
    }

    public void setNumHatches(byte numHatches) {
        this.numHatches = numHatches;
    }
}

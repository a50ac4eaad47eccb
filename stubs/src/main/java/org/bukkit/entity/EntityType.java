// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.entity;

public enum EntityType {
    PLAYER(true), VILLAGER(true), ZOMBIE(true), EGG(false), SNOWBALL(false), ARROW(false), MINECART(false), BOAT(false);

    private final boolean alive;

    EntityType(boolean alive) {
        this.alive = alive;
    }

    public boolean isAlive() {
        return alive;
    }
}

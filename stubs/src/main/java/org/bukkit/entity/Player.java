// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/** A player holds the permissions it is given; what it is sent goes to the console log. */
public class Player extends LivingEntity {
    private final String name;
    private final Set<String> permissions;
    private GameMode gameMode = GameMode.SURVIVAL;
    private ItemStack itemInHand;

    public Player(String name, Location location, String... permissions) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.permissions = new HashSet<String>(Arrays.asList(permissions));
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        Logger.getLogger("").info("To " + name + ": " + message);
    }

    public void sendBlockChange(Location l, int type, byte data) {
        Logger.getLogger("").info("To " + name + ": block " + type + ":" + data + " at " + l.getX() + ", " + l.getY() + ", " + l.getZ());
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack item) {
        itemInHand = item;
    }
}

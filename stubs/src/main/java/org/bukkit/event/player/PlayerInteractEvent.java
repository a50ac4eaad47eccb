// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/** The item or the clicked block may be null. */
public class PlayerInteractEvent extends PlayerEvent {
    private final Action action;
    private final ItemStack item;
    private final Block clickedBlock;
    private final BlockFace blockFace;

    public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clickedBlock, BlockFace blockFace) {
        super(player);
        this.action = action;
        this.item = item;
        this.clickedBlock = clickedBlock;
        this.blockFace = blockFace;
    }

    public Action getAction() {
        return action;
    }

    public boolean hasItem() {
        return item != null;
    }

    public ItemStack getItem() {
        return item;
    }

    public boolean hasBlock() {
        return clickedBlock != null;
    }

    public Block getClickedBlock() {
        return clickedBlock;
    }

    public BlockFace getBlockFace() {
        return blockFace;
    }
}

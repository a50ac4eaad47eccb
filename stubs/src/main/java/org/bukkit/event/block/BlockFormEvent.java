// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class BlockFormEvent extends BlockEvent {
    private final BlockState newState;

    public BlockFormEvent(Block block, BlockState newState) {
        super(block);
        this.newState = newState;
    }

    public BlockState getNewState() {
        return newState;
    }
}

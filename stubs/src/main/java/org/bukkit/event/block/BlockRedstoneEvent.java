// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockRedstoneEvent extends BlockEvent {
    public BlockRedstoneEvent(Block block) {
        super(block);
    }
}

// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPhysicsEvent extends BlockEvent {
    private final int changedTypeId;

    public BlockPhysicsEvent(Block block, int changedTypeId) {
        super(block);
        this.changedTypeId = changedTypeId;
    }

    public int getChangedTypeId() {
        return changedTypeId;
    }
}

// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockPlaceEvent extends BlockEvent {
    private final Player player;

    public BlockPlaceEvent(Block placed, Player player) {
        super(placed);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}

/*
 * On each redstone change, loads the chunk holding the block, then loads any of the four chunks
 * next to it along x and z that are not loaded yet.
 */
package russian;

import org.bukkit.Chunk;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockRedstoneEvent;

class RedstoneListener implements Listener {

    public RedstoneListener(ImpulsChat plugin) {
    }

    @EventHandler
    public void OnBlockRedstone(BlockRedstoneEvent e) { //Загружаем соседние чанки при работе красной пыли
        // The block's own chunk is loaded without checking isLoaded first.
        e.getBlock().getChunk().load();
        // Each neighbour is found by moving the block coordinate 16 before shifting right by 4.
        // For example, x 31 is chunk 1, 47 gives chunk 2 and 15 gives chunk 0. The shift is
        // arithmetic, so negative values also work: -1 is chunk -1, and -17 gives chunk -2.
        Chunk c = e.getBlock().getWorld().getChunkAt((e.getBlock().getX() + 16) >> 4, e.getBlock().getZ() >> 4);
        if (!c.isLoaded()) {
            c.load();
        }
        c = e.getBlock().getWorld().getChunkAt((e.getBlock().getX() - 16) >> 4, e.getBlock().getZ() >> 4);
        if (!c.isLoaded()) {
            c.load();
        }
        c = e.getBlock().getWorld().getChunkAt(e.getBlock().getX() >> 4, (e.getBlock().getZ() + 16) >> 4);
        if (!c.isLoaded()) {
            c.load();
        }
        c = e.getBlock().getWorld().getChunkAt(e.getBlock().getX() >> 4, (e.getBlock().getZ() - 16) >> 4);
        if (!c.isLoaded()) {
            c.load();
        }

    }
}

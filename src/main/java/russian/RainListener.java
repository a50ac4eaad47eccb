/*
 * During storm or thunder, places blocks of type 8 with data 1 on random surface spots in tracked
 * chunks every tick * 20 server ticks. A chunk is tracked on load when it is in a rain world and
 * any column at y 64 is neither taiga nor taiga hills, and it is dropped on unload. Each pass
 * tries intensity random columns per chunk. Each try sets the spot just above the surface and, if
 * they are free, its four neighbours at that height. The constructor starts the loop, and stopRain
 * only keeps the loop from rescheduling.
 */
package russian;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;

class RainListener implements Listener {

    private final ImpulsChat plugin;
    private final int tick, intensity;
    /**
     * Membership is decided once, on load. A chunk with both taiga and other biomes can be in both
     * this list and FireSnowListener's.
     */
    private List<Chunk> chunkList = new ArrayList<Chunk>();
    private Random pulse = new Random();
    private boolean rain = true;
    private int procId;

    public RainListener(ImpulsChat plugin, int raintick, int intensity) {
        this.plugin = plugin;
        tick = raintick;
        this.intensity = intensity;
        startRain();
    }

    @EventHandler
    public void onChunkLoad(ChunkLoadEvent e) {
        Chunk c = e.getChunk();
        if (chunkList.contains(c)) {
            return;
        }
        if (!plugin.worldsr.contains(c.getWorld().getName())) {
            return;
        }
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // This is the reverse of the fire-snow test: the first non-taiga column found at y
                // 64 is enough to track the chunk.
                if (c.getBlock(x, 64, z).getBiome() != Biome.TAIGA && c.getBlock(x, 64, z).getBiome() != Biome.TAIGA_HILLS) {
                    chunkList.add(c);
                    return;
                }
            }
        }
    }

    @EventHandler
    public void onChunkUnload(ChunkUnloadEvent e) {
        if (chunkList.contains(e.getChunk())) {
            chunkList.remove(e.getChunk());
        }
    }

    private Block getHigestBlock(Block b) {
        Block r = b.getWorld().getHighestBlockAt(b.getX(), b.getZ());
        // If the highest block is not air and is below 255, the result moves up one. The returned
        // block is then at most y 255.
        if (r.getTypeId() != 0 && r.getY() < 255) {
            r = r.getRelative(0, 1, 0);
        }
        return r;
    }

    private void doRain() {
        if (chunkList.isEmpty()) {
            return;
        }
        for (Chunk c : chunkList) {
            if (c.getWorld().hasStorm() || c.getWorld().isThundering()) {
                for (int i = 0; i < intensity; i++) {
                    // x and z are each 0 to 15, drawn independently, so the same column can be
                    // picked more than once in one pass.
                    int x = pulse.nextInt(16), z = pulse.nextInt(16), f = pulse.nextInt(4);
                    Block b = getHigestBlock(c.getBlock(x, 0, z));
                    // A result at y 255 is skipped, so nothing is placed at the top layer.
                    if (b.getY() < 255) {
                        int y = b.getY();
                        if (b.getBiome() != Biome.TAIGA && b.getBiome() != Biome.TAIGA_HILLS) {
                            // The true flag applies physics, unlike FireSnowListener, which places
                            // its blocks without physics.
                            b.setTypeIdAndData(8, (byte) 1, true);
                            // Each neighbour is used only while it stays inside this chunk. For
                            // example, at x 15 no +x neighbour is set, so the spread never crosses
                            // into the next chunk.
                            if (x < 15) {
                                Block l = c.getBlock(x + 1, y, z);
                                // A neighbour is filled only when it is type 0 and the block under
                                // it is not type 0, so nothing is placed over a drop.
                                if (l.getTypeId() == 0 && l.getRelative(0, -1, 0).getTypeId() != 0) {
                                    l.setTypeIdAndData(8, (byte) 1, true);
                                }
                            }
                            if (x > 0) {
                                Block l = c.getBlock(x - 1, y, z);
                                if (l.getTypeId() == 0 && l.getRelative(0, -1, 0).getTypeId() != 0) {
                                    l.setTypeIdAndData(8, (byte) 1, true);
                                }
                            }
                            if (z > 0) {
                                Block l = c.getBlock(x, y, z - 1);
                                if (l.getTypeId() == 0 && l.getRelative(0, -1, 0).getTypeId() != 0) {
                                    l.setTypeIdAndData(8, (byte) 1, true);
                                }
                            }
                            if (z < 15) {
                                Block l = c.getBlock(x, y, z + 1);
                                if (l.getTypeId() == 0 && l.getRelative(0, -1, 0).getTypeId() != 0) {
                                    l.setTypeIdAndData(8, (byte) 1, true);
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    public final void stopRain() {
        rain = false;

    }

    public final void startRain() {
        rain = true;
        rain();
    }

    private void rain() {
        if (rain) {
            doRain();
            // The delay is raintick * 20 server ticks, so 10 seconds gives 200. The task calls
            // rain() again, and that call checks the flag.
            plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                @Override
                public void run() {
                    rain();
                }
            }, tick * 20);
        }
    }
}

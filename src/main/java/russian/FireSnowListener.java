/*
 * Runs a repeating pass over taiga chunks in the fire-snow worlds, wearing down snow layers and
 * turning type 80 surfaces into full snow layers. When a chunk loads it joins chunkList if it is
 * in a listed world and any column at height 64 is taiga or taiga hills, and it leaves the list
 * when it unloads. The constructor starts a self-rescheduling loop that calls fallSnow every tick
 * * 20 server ticks. fallSnow only acts during a storm or thunder while world time is at most
 * 12000. stopSnow only clears the flag, so the pass already scheduled still runs, sees the flag
 * and stops rescheduling.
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

class FireSnowListener implements Listener {

    private final ImpulsChat plugin;
    private final int tick;
    /**
     * A chunk's membership is decided once, when it loads, and lasts until it unloads. contains
     * and remove scan the list one entry at a time.
     */
    private List<Chunk> chunkList = new ArrayList<Chunk>();
    private Random pulse = new Random();
    /**
     * snow() reads this flag on each run, and the loop continues only while it is true.
     */
    private boolean snow = true;

    FireSnowListener(ImpulsChat plugin, int snowtick) {
        this.plugin = plugin;
        tick = snowtick;
        // The first pass runs inside the constructor, before any chunk has loaded, so it finds an
        // empty list and only schedules the next pass.
        startSnow();
    }

    @EventHandler
    public void onChunkLoad(ChunkLoadEvent e) {
        Chunk c = e.getChunk();
        if (chunkList.contains(c)) {
            return;
        }
        // Chunks in worlds missing from the fire-snow worlds list are never tracked, so fallSnow
        // never touches them.
        if (!plugin.worldsf.contains(c.getWorld().getName())) {
            return;
        }
        // The scan checks all 256 columns at y 64 and stops at the first taiga match, so a single
        // taiga column is enough to track the whole chunk.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                if (c.getBlock(x, 64, z).getBiome() == Biome.TAIGA || c.getBlock(x, 64, z).getBiome() == Biome.TAIGA_HILLS) {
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

    /**
     * getHighestBlockAt gives the air just above the surface, so a snow layer lying on top is the
     * block below it.
     */
    private Block getHigestBlock(Block b) {
        Block r = b.getWorld().getHighestBlockAt(b.getX(), b.getZ());
        Block below = r.getRelative(0, -1, 0);
        return below.getTypeId() == 78 ? below : r;
    }

    private void fallSnow() {
        if (chunkList.isEmpty()) {
            return;
        }
        for (Chunk c : chunkList) {
            // Chunks outside a storm, or with world time above 12000, are skipped for this pass
            // and checked again on the next one.
            if (c.getWorld().getTime() <= 12000 && (c.getWorld().hasStorm() || c.getWorld().isThundering())) {
                // nextInt(10) returns 0 to 9, so values below 6 give each chunk a 6 in 10 chance
                // to be worked on in a pass.
                if (pulse.nextInt(10) < 6) {
                    for (int x = 0; x < 16; x++) {
                        for (int z = 0; z < 16; z++) {
                            // The y of 0 only picks the column; getHigestBlock finds the surface
                            // block, and the biome check below is taken there.
                            Block b = getHigestBlock(c.getBlock(x, 0, z));
                            if (b.getBiome() == Biome.TAIGA || b.getBiome() == Biome.TAIGA_HILLS) {
                                if (pulse.nextBoolean()) {
                                    // A snow layer loses one data step per hit, and it is set to
                                    // type 0 once its data is 1 or less. For example, data 7 goes
                                    // 7→6→5→4→3→2→1 and is removed on the seventh hit.
                                    if (b.getTypeId() == 78) {
                                        if (b.getTypeId() == 78 && b.getData() <= 1) {
                                            b.setTypeId(0);
                                        } else {
                                            b.setData((byte) (b.getData() - 1));
                                        }
                                    } else if (b.getTypeId() == 0 && b.getRelative(0, -1, 0).getTypeId() == 80) {
                                        // When the surface is air resting on a type 80 block, that
                                        // block itself is replaced by a snow layer with data 7.
                                        // The false flag skips physics updates for the change.
                                        b.getRelative(0, -1, 0).setTypeIdAndData(78, (byte) 7, false);
                                    } else if (b.getTypeId() == 80) {
                                        b.setTypeIdAndData(78, (byte) 7, false);
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    public final void stopSnow() {
        snow = false;
    }

    public final void startSnow() {
        snow = true;
        snow();
    }

    private void snow() {
        if (snow) {
            fallSnow();
            // The task calls snow() again, so the loop keeps going by rescheduling itself. The
            // delay is in server ticks, so a seconds value of 10 gives 200.
            plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                @Override
                public void run() {
                    snow();
                }
            }, tick * 20);
        }
    }
}

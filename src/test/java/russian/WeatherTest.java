/*
 * Builds chunk 0, 0 as a stone floor at y 63 in a chosen biome, starts a storm at a set time,
 * steps the scheduler and counts what appears at y 64. The weather task works only on loaded
 * chunks during a storm. Night storms in taiga lay snow (type 78), day storms in taiga thin and
 * remove it, and storms in other biomes place water (type 8). Natural snow forming is cancelled
 * separately through BlockFormEvent, in "world" but not in "other".
 */
package russian;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.block.BlockFormEvent;
import org.junit.jupiter.api.Test;

/** Snow storms, snow melting and rain, every snow.seconds (10 s = 200 ticks) during a storm. */
class WeatherTest extends PluginTest {

    /** Chunk 0, 0 of the world on stone at y 63, in the given biome, loaded and stormy. */
    Chunk stormyChunk(Biome biome, long time) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                world.setBiome(x, z, biome);
                world.getBlockAt(x, 63, z).setTypeId(1);
            }
        }
        world.setStorm(true);
        world.setTime(time);
        Chunk c = world.getChunkAt(0, 0);
        // load is called last, so the chunk counts as loaded when the task runs.
        c.load();
        return c;
    }

    int count(Chunk c, int y, int type) {
        int n = 0;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Counts the columns of the chunk, out of 256, whose block at height y has the
                // given type.
                n += c.getBlock(x, y, z).getTypeId() == type ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    void nightStormsLaySnowInTaigaChunks() throws Exception {
        start(null);
        Chunk c = stormyChunk(Biome.TAIGA, 13000);
        ticks(199);
        // 199 ticks is one short of the 200-tick period, so no snow has appeared yet.
        assertEquals(0, count(c, 64, 78));
        ticks(1800);
        // Only some snow is required after the next 1800 ticks, and none of the blocks may be
        // water.
        assertTrue(count(c, 64, 78) > 0);
        assertEquals(0, count(c, 64, 8));
    }

    @Test
    void noSnowWithoutAStormOrInAnUnloadedChunk() throws Exception {
        start(null);
        Chunk c = stormyChunk(Biome.TAIGA, 13000);
        // Each condition alone stops snow: first no storm, then a storm over an unloaded chunk.
        world.setStorm(false);
        ticks(2000);
        assertEquals(0, count(c, 64, 78));
        world.setStorm(true);
        c.unload();
        ticks(2000);
        assertEquals(0, count(c, 64, 78));
    }

    @Test
    void naturalSnowLayersAreCancelledInListedWorldsOnly() throws Exception {
        start(null);
        World other = server.createWorld("other");
        // Only the forming of type 78 in "world" is cancelled; type 79 passes, and so does 78 in
        // "other".
        assertTrue(fire(new BlockFormEvent(world.getBlockAt(0, 64, 0), state(world.getBlockAt(0, 64, 0), 78))).isCancelled());
        assertFalse(fire(new BlockFormEvent(world.getBlockAt(0, 64, 0), state(world.getBlockAt(0, 64, 0), 79))).isCancelled());
        assertFalse(fire(new BlockFormEvent(other.getBlockAt(0, 64, 0), state(other.getBlockAt(0, 64, 0), 78))).isCancelled());
    }

    /**
     * Returns the block's state changed to the new type, in the form a form event carries it.
     */
    static BlockState state(Block b, int type) {
        BlockState s = b.getState();
        s.setTypeId(type);
        return s;
    }

    @Test
    void daytimeStormsThinAndRemoveSnowInTaigaChunks() throws Exception {
        start(null);
        Chunk c = stormyChunk(Biome.TAIGA, 0);
        for (int x = 0; x < 4; x++) {
            // Four snow layers with data 2 are laid, and 60 periods of daytime storm must clear
            // them all.
            c.getBlock(x, 64, 0).setTypeIdAndData(78, (byte) 2, false);
        }
        c.getBlock(0, 63, 5).setTypeId(80);
        ticks(200 * 60);
        assertEquals(0, count(c, 64, 78));
        // The type 80 block in the floor is turned into something else as well.
        assertNotEquals(80, c.getBlock(0, 63, 5).getTypeId());
    }

    @Test
    void stormsPlaceWaterInOtherChunks() throws Exception {
        start(null);
        Chunk c = stormyChunk(Biome.PLAINS, 13000);
        // One period is enough for plains to get water at y 64 and no snow.
        ticks(200);
        assertTrue(count(c, 64, 8) > 0);
        assertEquals(0, count(c, 64, 78));
    }

    /**
     * Column 0 has a roof at y 70 and columns 1 to 14 rise to it, so water at y 64 in column 0
     * could only come from a side cell wrapped off column 15.
     */
    @Test
    void rainSideCellsStayBesideTheirColumn() throws Exception {
        // Raises the intensity from the default 2 to 50 for this run.
        start("rain:\n  intensity: 50\n");
        Chunk c = stormyChunk(Biome.PLAINS, 13000);
        for (int z = 0; z < 16; z++) {
            c.getBlock(0, 70, z).setTypeId(1);
            for (int x = 1; x < 15; x++) {
                for (int y = 64; y <= 70; y++) {
                    c.getBlock(x, y, z).setTypeId(1);
                }
            }
        }
        ticks(200 * 10);
        // Water can only settle in column 15, the one column left open.
        assertTrue(count(c, 64, 8) > 0);
        for (int z = 0; z < 16; z++) {
            // Every z of column 0 is checked, so a single wrapped cell would fail the assertion.
            assertEquals(0, c.getBlock(0, 64, z).getTypeId());
        }
    }
}

// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/** Blocks are air until set, one Block object per coordinate; one Chunk object per chunk. */
public class World {
    final Server server;
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
    private final Map<List<Integer>, Biome> biomes = new HashMap<List<Integer>, Biome>();
    private final Map<List<Integer>, Chunk> chunks = new HashMap<List<Integer>, Chunk>();
    private final List<Entity> entities = new ArrayList<Entity>();
    private boolean storm, thundering;
    private long time;

    World(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        List<Integer> key = Arrays.asList(x, y, z);
        Block b = blocks.get(key);
        if (b == null) {
            b = new Block(this, x, y, z);
            blocks.put(key, b);
        }
        return b;
    }

    /** The block just above the topmost non-air one (y 0 in an empty column). */
    public Block getHighestBlockAt(int x, int z) {
        for (int y = 255; y >= 0; y--) {
            Block b = blocks.get(Arrays.asList(x, y, z));
            if (b != null && b.getTypeId() != 0) {
                return getBlockAt(x, y + 1, z);
            }
        }
        return getBlockAt(x, 0, z);
    }

    public Chunk getChunkAt(int x, int z) {
        List<Integer> key = Arrays.asList(x, z);
        Chunk c = chunks.get(key);
        if (c == null) {
            c = new Chunk(this, x, z);
            chunks.put(key, c);
        }
        return c;
    }

    public Chunk getChunkAt(Location l) {
        return getChunkAt((int) Math.floor(l.getX()) >> 4, (int) Math.floor(l.getZ()) >> 4);
    }

    /**
     * A column never set reports PLAINS here, whereas a real world reports the biome its generator
     * placed there.
     */
    public Biome getBiome(int x, int z) {
        Biome b = biomes.get(Arrays.asList(x, z));
        return b == null ? Biome.PLAINS : b;
    }

    public void setBiome(int x, int z, Biome biome) {
        biomes.put(Arrays.asList(x, z), biome);
    }

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    public boolean isThundering() {
        return thundering;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    /**
     * Returns whatever was last set, unwrapped; a real world's getTime reports the time of day,
     * within 0 to 23999.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /** Breaks nothing: it logs where and how strong. */
    public boolean createExplosion(Location l, float power) {
        server.getLogger().info("Explosion of power " + power + " in " + name + " at " + l.getX() + ", " + l.getY() + ", " + l.getZ());
        return true;
    }
}

// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;

public class Chunk {
    private final World world;
    private final int x, z;
    private boolean loaded;

    Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    /** Local x and z are masked with 15, as the server does: x = -3 is local 13. */
    public Block getBlock(int bx, int y, int bz) {
        return world.getBlockAt((x << 4) + (bx & 15), y, (z << 4) + (bz & 15));
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean load() {
        if (!loaded) {
            loaded = true;
            world.server.getPluginManager().callEvent(new ChunkLoadEvent(this));
        }
        return true;
    }

    public void unload() {
        if (loaded) {
            loaded = false;
            world.server.getPluginManager().callEvent(new ChunkUnloadEvent(this));
        }
    }
}

// Stand-in for the server's internal world (stubs/): a plain holder with what PhisicListener calls.
package net.minecraft.server;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.World;

public class WorldServer {
    private final World world;
    private final Map<List<Integer>, Chunk> chunks = new HashMap<List<Integer>, Chunk>();

    public WorldServer(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }

    public Chunk getChunkAt(int x, int z) {
        List<Integer> key = Arrays.asList(x, z);
        if (!chunks.containsKey(key)) {
            chunks.put(key, new Chunk());
        }
        return chunks.get(key);
    }
}

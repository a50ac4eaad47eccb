// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;

/** A block of a world: type id and data; a sign's four lines live here too. */
public class Block {
    private final World world;
    private final int x, y, z;
    private int typeId;
    private byte data;
    String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public int getTypeId() {
        return typeId;
    }

    public byte getData() {
        return data;
    }

    public Material getType() {
        return Material.getMaterial(typeId);
    }

    public Biome getBiome() {
        return world.getBiome(x, z);
    }

    public Chunk getChunk() {
        return world.getChunkAt(x >> 4, z >> 4);
    }

    public Block getRelative(int dx, int dy, int dz) {
        return world.getBlockAt(x + dx, y + dy, z + dz);
    }

    public Block getRelative(BlockFace face) {
        return getRelative(face.getModX(), face.getModY(), face.getModZ());
    }

    /** A new type starts with data 0. Physics is not simulated. */
    public boolean setTypeId(int type) {
        return setTypeIdAndData(type, (byte) 0, true);
    }

    public boolean setTypeId(int type, boolean applyPhysics) {
        return setTypeIdAndData(type, (byte) 0, applyPhysics);
    }

    public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        this.typeId = type;
        this.data = data;
        return true;
    }

    public void setData(byte data) {
        this.data = data;
    }

    public BlockState getState() {
        return typeId == 63 || typeId == 68 ? new Sign(this) : new BlockState(this);
    }
}

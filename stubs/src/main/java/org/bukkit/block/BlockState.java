// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.block;

/** A captured copy of a block's type and data; it does not follow the world until update. */
public class BlockState {
    private final Block block;
    private int typeId;
    private final byte data;

    public BlockState(Block block) {
        this.block = block;
        typeId = block.getTypeId();
        data = block.getData();
    }

    /** The live block at this state's place. */
    public Block getBlock() {
        return block;
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean setTypeId(int typeId) {
        this.typeId = typeId;
        return true;
    }

    public boolean update(boolean force) {
        return block.setTypeIdAndData(typeId, data, true);
    }
}

// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;

    Sign(Block block) {
        super(block);
        lines = block.lines.clone();
    }

    public String[] getLines() {
        return lines.clone();
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    @Override
    public boolean update(boolean force) {
        getBlock().lines = lines.clone();
        return super.update(force);
    }
}

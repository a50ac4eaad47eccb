// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.event.block;

import org.bukkit.block.Block;

/** Holds four lines: index 4 throws, as a String[4] does. */
public class SignChangeEvent extends BlockEvent {
    private final String[] lines;

    public SignChangeEvent(Block block, String[] lines) {
        super(block);
        this.lines = lines;
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }
}

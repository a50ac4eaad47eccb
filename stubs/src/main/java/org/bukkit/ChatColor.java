// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit;

public enum ChatColor {
    RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}

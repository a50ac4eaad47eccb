// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit;

/** Only the materials the plug-in compares; other ids have none. */
public enum Material {
    SAND(12), GRAVEL(13), LEAVES(18);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}

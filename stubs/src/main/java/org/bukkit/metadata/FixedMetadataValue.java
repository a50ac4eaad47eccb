// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {
    private final JavaPlugin owner;
    private final Object value;

    public FixedMetadataValue(JavaPlugin owner, Object value) {
        this.owner = owner;
        this.value = value;
    }
}

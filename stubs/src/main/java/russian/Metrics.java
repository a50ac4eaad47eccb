// Stand-in (stubs/) for the plug-in's usage-statistics client, whose server can't be reached: it sends nothing.
package russian;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    private final JavaPlugin plugin;

    public Metrics(JavaPlugin plugin) throws IOException {
        this.plugin = plugin;
    }

    /** Nothing is sent, so nothing starts. */
    public boolean start() {
        return false;
    }
}

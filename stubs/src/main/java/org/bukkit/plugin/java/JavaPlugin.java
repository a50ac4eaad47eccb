// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/** A plug-in's main class. The PluginManager's loader gives it its server, name and data folder. */
public abstract class JavaPlugin {
    private Server server;
    private String name;
    private File configFile;
    private FileConfiguration config;

    public final void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.configFile = new File(dataFolder, "config.yml");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    /** Reads config.yml the first time, then keeps what it read. */
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        try {
            config = FileConfiguration.loadConfiguration(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

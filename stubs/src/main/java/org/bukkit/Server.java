// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The server: its worlds, plug-ins, scheduler and console log (UTF-8 on standard output). */
public class Server {
    /**
     * The JVM's root logger, so the constructor's handler swap redirects every logger in the
     * process; a real server logs under its own named logger instead.
     */
    private final Logger logger = Logger.getLogger("");
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<World> worlds = new ArrayList<World>();

    /** Plug-ins get their data folders under folder/plugins. */
    public Server(File folder) throws IOException {
        pluginManager = new PluginManager(this, folder);
        for (Handler h : logger.getHandlers()) {
            logger.removeHandler(h);
        }
        StreamHandler console = new StreamHandler(System.out, new Formatter() {
            @Override
            public String format(LogRecord r) {
                String name = r.getLoggerName();
                return (name == null || name.isEmpty() ? "" : "[" + name + "] ") + formatMessage(r) + System.lineSeparator()
                        + (r.getThrown() == null ? "" : r.getThrown() + System.lineSeparator());
            }
        }) {
            @Override
            public synchronized void publish(LogRecord r) {
                super.publish(r);
                flush();
            }
        };
        console.setEncoding("UTF-8");
        logger.addHandler(console);
    }

    public World createWorld(String name) {
        World w = new World(this, name);
        worlds.add(w);
        return w;
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}

// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Loads, enables and disables plug-ins and passes events to their handlers. */
public class PluginManager {
    private final Server server;
    private final File folder;
    private final List<Registration> registrations = new ArrayList<Registration>();
    private final Set<JavaPlugin> enabled = new HashSet<JavaPlugin>();

    private static class Registration {
        final JavaPlugin plugin;
        final Object listener;
        final Method method;
        final EventHandler handler;

        Registration(JavaPlugin plugin, Object listener, Method method, EventHandler handler) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.handler = handler;
        }
    }

    public PluginManager(Server server, File folder) {
        this.server = server;
        this.folder = folder;
    }

    /**
     * Reads plugin.yml (name, main, version) through the loader, from a plug-in's jar or the class
     * path, makes the main class with its data folder plugins/NAME/, and enables it.
     */
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        server.getLogger().info("Loading " + name + " v" + description.get("version"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader).getConstructor().newInstance();
        plugin.init(server, name, new File(folder, "plugins/" + name));
        enablePlugin(plugin);
        return plugin;
    }

    /** Takes the listener's public methods marked @EventHandler that have one event parameter. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            EventHandler handler = m.getAnnotation(EventHandler.class);
            if (handler != null && m.getParameterTypes().length == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                registrations.add(new Registration(plugin, listener, m, handler));
            }
        }
        Collections.sort(registrations, new Comparator<Registration>() {
            @Override
            public int compare(Registration a, Registration b) {
                return a.handler.priority().compareTo(b.handler.priority());
            }
        });
    }

    /**
     * Calls each handler that takes this event's class, LOWEST to MONITOR, over a copy of the list,
     * since a handler may disable and enable plug-ins. A handler's exception is logged.
     */
    public void callEvent(Event event) {
        for (Registration r : new ArrayList<Registration>(registrations)) {
            if (!r.method.getParameterTypes()[0].isInstance(event) || (r.handler.ignoreCancelled() && event.isCancelled())) {
                continue;
            }
            try {
                r.method.invoke(r.listener, event);
            } catch (Exception ex) {
                server.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + r.plugin.getName(), ex.getCause());
            }
        }
    }

    public void enablePlugin(JavaPlugin plugin) {
        if (enabled.add(plugin)) {
            plugin.onEnable();
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (enabled.remove(plugin)) {
            plugin.onDisable();
            for (Registration r : new ArrayList<Registration>(registrations)) {
                if (r.plugin == plugin) {
                    registrations.remove(r);
                }
            }
            server.getScheduler().cancelTasks(plugin);
        }
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : new ArrayList<JavaPlugin>(enabled)) {
            disablePlugin(plugin);
        }
    }
}

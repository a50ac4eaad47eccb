/*
 * Base for the tests. start writes an optional config.yml into a temporary folder, then creates
 * the server, one world named "world" and the plug-in, so each test begins from a clean directory.
 * Console records reach log through a handler on the root logger. fire dispatches an event through
 * the plug-in manager and hands it back for assertions, and ticks runs the scheduler one tick at a
 * time.
 */
package russian;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.io.TempDir;

/** Starts LokiFix on the stand-in server as its launcher does, and keeps what the console logs. */
abstract class PluginTest {
    /**
     * JUnit gives each test a new empty directory, so a config.yml from an earlier test never
     * reaches the next one.
     */
    @TempDir
    File folder;
    Server server;
    World world;
    ImpulsChat plugin;
    final List<String> log = new ArrayList<String>();

    File configFile() {
        // The plug-in's configuration lives at plugins/LokiFix/config.yml under the server folder.
        return new File(folder, "plugins/LokiFix/config.yml");
    }

    String config() throws Exception {
        return new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
    }

    void writeConfig(String yaml) throws Exception {
        // Creates plugins/LokiFix on the first write, because the server has not yet run.
        configFile().getParentFile().mkdirs();
        Files.write(configFile().toPath(), yaml.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the server with one world, "world", and the plug-in on an optional config.yml. */
    void start(String yaml) throws Exception {
        // The file must exist before the plug-in is loaded. Passing null leaves the folder empty
        // so a test can check a first start.
        if (yaml != null) {
            writeConfig(yaml);
        }
        server = new Server(folder);
        world = server.createWorld("world");
        Logger.getLogger("").addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                log.add(r.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // The plug-in is loaded from the test class loader and cast to ImpulsChat so tests can
        // read its fields.
        plugin = (ImpulsChat) server.getPluginManager().loadPlugin(getClass().getClassLoader());
    }

    <E extends Event> E fire(E event) {
        server.getPluginManager().callEvent(event);
        // Returning the same event lets a test read its cancelled flag or rewritten text in one
        // expression.
        return event;
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) {
            // Each pass advances the scheduler by one tick, so ticks(200) covers 10 seconds at 20
            // ticks a second.
            server.getScheduler().tick();
        }
    }

    static void assertVelocity(double x, double y, double z, Entity e) {
        Vector v = e.getVelocity();
        // Velocities are compared within 1e-9 because they come from double arithmetic.
        assertEquals(x, v.getX(), 1e-9);
        assertEquals(y, v.getY(), 1e-9);
        assertEquals(z, v.getZ(), 1e-9);
    }

    Location at(double x, double y, double z) {
        return new Location(world, x, y, z);
    }
}

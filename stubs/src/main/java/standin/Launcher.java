// Stand-in server launcher (stubs/): not a Minecraft server; it loads one plug-in jar and reads console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Server;
import org.bukkit.event.server.ServerCommandEvent;

/**
 * java -jar bukkit-standin.jar PLUGIN.jar: one world named "world", the plug-in loaded from its jar
 * and enabled, 20 ticks a second. Each console line is fired as a ServerCommandEvent, then the
 * command as the event left it runs: say TEXT, stop; end of input stops too.
 */
public class Launcher {

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.createWorld("world");
        server.getPluginManager().loadPlugin(new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, Launcher.class.getClassLoader()));
        final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        Thread console = new Thread() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        lines.put(line);
                    }
                    lines.put("stop");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        console.setDaemon(true);
        console.start();
        while (true) {
            Thread.sleep(50);
            server.getScheduler().tick();
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                ServerCommandEvent event = new ServerCommandEvent(line);
                server.getPluginManager().callEvent(event);
                String command = event.getCommand();
                if (command.startsWith("say ")) {
                    server.getLogger().info("[Server] " + command.substring(4));
                } else if (command.equals("stop")) {
                    server.getPluginManager().disablePlugins();
                    return;
                } else {
                    server.getLogger().info("Unknown command: " + command);
                }
            }
        }
    }
}

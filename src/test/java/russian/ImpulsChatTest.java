/*
 * Starts the plug-in on varied config.yml contents and checks the file it writes back, the values
 * it keeps in its fields, and the reload command. With no file, every default is written in a
 * fixed order. A given file is filled out, with wrong values replaced by defaults. The exception
 * is enable: false, which leaves the file as given and the plug-in off. Reload reads the file
 * again and enables once more, so a test edits the file with writeConfig and then fires the
 * command.
 */
package russian;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.junit.jupiter.api.Test;

/** Start, reload and the configuration that LoadConfig writes. */
class ImpulsChatTest extends PluginTest {

    @Test
    void firstStartWritesEveryDefaultAndRegistersTheListeners() throws Exception {
        start(null);
        // This line is logged only on a run that gets enabled.
        assertTrue(log.contains("LokiFix enabled!"));
        // The expected text fixes key order and nesting, so adding or moving a default changes it.
        assertEquals("enable: true\nantitranslit:\n  chat: true\n  server: true\n  server-retranslate: true\n  commands: true\n"
                + "  commands-list:\n  - msg %1\n  - say\n  - tell %1\nchat: true\nvehicle: true\ntranslit-block: 116\nsignwand: 339\n"
                + "minecart-collusion: true\nminecart-poke: true\nredstone: true\nphisic: true\nbook: true\n"
                + "snow:\n  enable: true\n  seconds: 10\n  worlds:\n  - world\nfire-snow:\n  enable: true\n  seconds: 10\n  worlds:\n  - world\n"
                + "rain:\n  enable: true\n  seconds: 10\n  intensity: 2\n  worlds:\n  - world\n"
                + "npc:\n  enable: true\n  zombie: true\n  damage: true\n  interact: true\n  view-protect: true\n", config());
        Player p = new Player("Steve", at(0, 64, 0));
        // Chat is on by default, so "privet" is transliterated.
        assertEquals("\u043f\u0440\u0438\u0432\u0435\u0442", fire(new PlayerChatEvent(p, "privet")).getMessage());
    }

    @Test
    void aFlagThatIsOffLeavesItsListenerOutButEggsStayOn() throws Exception {
        start("chat: false\n");
        Player p = new Player("Steve", at(0, 64, 0));
        assertEquals("privet", fire(new PlayerChatEvent(p, "privet")).getMessage());
        // chat: false keeps chat in Latin, while the egg rule, which has no flag, still hatches 64
        // arrows.
        assertEquals(64, fire(new PlayerEggThrowEvent(p, new Egg(at(0, 64, 0)))).getNumHatches());
    }

    @Test
    void enableFalseKeepsThePluginDisabled() throws Exception {
        start("enable: false\n");
        assertEquals("privet", fire(new PlayerChatEvent(new Player("Steve", at(0, 64, 0)), "privet")).getMessage());
        // The file is left exactly as given, with no defaults added.
        assertEquals("enable: false\n", config());
        assertFalse(log.contains("LokiFix enabled!"));
    }

    @Test
    void wrongValuesFallBackToTheirDefaultsAndAGivenListStays() throws Exception {
        start("translit-block: 300\nsignwand: wand\nredstone: maybe\nantitranslit:\n  commands-list:\n  - me\n"
                + "rain:\n  intensity: 0\n  worlds: []\n");
        // 300 is rejected for translit-block and falls back to 116, and the non-numeric signwand
        // falls back to 339.
        assertEquals(116, plugin.bookblock);
        assertEquals(339, plugin.signwand);
        assertTrue(plugin.redstone);
        // An intensity of 0 is replaced by the default 2, while the empty worlds list is kept
        // empty.
        assertEquals(2, plugin.rainintensity);
        // A given commands-list replaces the default patterns rather than adding to them.
        assertEquals(Arrays.asList("me"), plugin.com);
        assertTrue(plugin.worldsr.isEmpty());
        // The corrected value is also written back to the file.
        assertTrue(config().contains("translit-block: 116\n"));
    }

    @Test
    void consoleReloadReadsConfigAgain() throws Exception {
        start(null);
        assertEquals("say \u043f\u0440\u0438\u0432\u0435\u0442", fire(new ServerCommandEvent("say privet")).getCommand());
        // Turning server off in the file has no effect until the reload.
        writeConfig(config().replace("  server: true", "  server: false"));
        fire(new ServerCommandEvent("lokifix reload"));
        assertEquals("say privet", fire(new ServerCommandEvent("say privet")).getCommand());
        // Two "enabled" lines, one from start and one from reload, show that reload runs the
        // enabling again.
        assertEquals(2, log.stream().filter("LokiFix enabled!"::equals).count());
    }

    @Test
    void playerReloadNeedsThePermission() throws Exception {
        start(null);
        writeConfig(config().replace("  server: true", "  server: false"));
        // Without lokifix.reload the command changes nothing, so console commands are still
        // transliterated.
        fire(new PlayerCommandPreprocessEvent(new Player("Steve", at(0, 64, 0)), "/lokifix reload"));
        assertEquals("say \u043f\u0440\u0438\u0432\u0435\u0442", fire(new ServerCommandEvent("say privet")).getCommand());
        fire(new PlayerCommandPreprocessEvent(new Player("Admin", at(0, 64, 0), "lokifix.reload"), "/lokifix reload"));
        assertEquals("say privet", fire(new ServerCommandEvent("say privet")).getCommand());
    }
}

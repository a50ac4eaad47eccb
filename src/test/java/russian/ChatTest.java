/*
 * Drives chat, console commands, player commands, sign edits and sign-wand clicks through the
 * started plug-in. It compares the rewritten text with fixed Cyrillic strings and also calls the
 * three static translators of ChatListener directly. PRIVET and MIR are the expected
 * transliterations of "privet" and "mir", and MENDED is what MISENCODED must become once mended.
 * The YAML passed to start either switches off the antitranslit flags or replaces the command
 * patterns, whose defaults are msg %1, say and tell %1. Text the plug-in sends to a player shows
 * up in log as "To <name>: ...".
 */
package russian;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Chat, commands, signs and the three translators. */
class ChatTest extends PluginTest {
    static final String PRIVET = "\u043f\u0440\u0438\u0432\u0435\u0442";
    static final String MIR = "\u043c\u0438\u0440";
    static final String MISENCODED = "\u00cf\u00f0\u00e8\u00e2\u00e5\u00f2";
    static final String MENDED = "\u041f\u0440\u0438\u0432\u0435\u0442";

    @Test
    void chatIsTransliteratedExceptBetweenQuotePairsAndTheConsoleGetsLatin() throws Exception {
        start(null);
        Player p = new Player("Steve", at(0, 64, 0));
        // The doubled quotes mark "ok" as text to keep: it stays Latin and the quote pairs are
        // dropped, while the words around it are transliterated.
        assertEquals(PRIVET + " ok " + MIR, fire(new PlayerChatEvent(p, "privet \"\"ok\"\" mir")).getMessage());
        // The console copy keeps the whole message in Latin, with the quotes stripped, under the
        // sender's name.
        assertTrue(log.contains("[Steve]: privet ok mir"));
        // Text that arrives misencoded is mended rather than transliterated.
        assertEquals(MENDED, fire(new PlayerChatEvent(p, MISENCODED)).getMessage());
    }

    @Test
    void withTheAntitranslitFlagsOffChatIsOnlyMendedAndCommandsStay() throws Exception {
        start("antitranslit:\n  chat: false\n  server-retranslate: false\n  commands: false\n");
        Player p = new Player("Steve", at(0, 64, 0));
        // With chat: false only the misencoded word changes, and "privet" stays Latin.
        assertEquals("privet " + MENDED, fire(new PlayerChatEvent(p, "privet " + MISENCODED)).getMessage());
        // With these flags off, no console copy is logged under the player's name.
        assertFalse(log.stream().anyMatch(l -> l.startsWith("[Steve]")));
        // commands: false leaves both console commands and player commands untouched.
        assertEquals("say privet", fire(new ServerCommandEvent("say privet")).getCommand());
        assertEquals("/say privet", fire(new PlayerCommandPreprocessEvent(p, "/say privet")).getMessage());
    }

    @Test
    void listedCommandsGetTheTextAfterThePatternTransliterated() throws Exception {
        start(null);
        // The pattern msg %1 skips the one word after msg, so only the text after "Bob" is
        // transliterated.
        assertEquals("msg Bob " + PRIVET, fire(new ServerCommandEvent("msg Bob privet")).getCommand());
        PlayerCommandPreprocessEvent e = fire(new PlayerCommandPreprocessEvent(new Player("Steve", at(0, 64, 0)), "/tell Bob privet"));
        assertEquals("/tell Bob " + PRIVET, e.getMessage());
        // The player is told the rewritten command, shown without its leading slash.
        assertTrue(log.contains("To Steve: tell Bob " + PRIVET));
        // kick matches no pattern, so the command passes unchanged.
        assertEquals("kick privet", fire(new ServerCommandEvent("kick privet")).getCommand());
    }

    @Test
    void patternsNeedTheirWordsAndTheFirstMatchWins() throws Exception {
        start("antitranslit:\n  commands-list:\n  - msg %1 %2\n  - msg\n  - say\n");
        // msg %1 %2 needs two words after msg. Here Bob and Ann fill them, so only "privet" is
        // transliterated.
        assertEquals("msg Bob Ann " + PRIVET, fire(new ServerCommandEvent("msg Bob Ann privet")).getCommand());
        // "msg mir" has one word, too few for msg %1 %2, so the next pattern, bare msg, matches
        // and "mir" is transliterated.
        assertEquals("msg " + MIR, fire(new ServerCommandEvent("msg mir")).getCommand());
        // A command from the console has its leading slash dropped before it is matched against
        // say.
        assertEquals("say " + PRIVET, fire(new ServerCommandEvent("/say privet")).getCommand());
    }

    @Test
    void aNewSignsLinesAreMended() throws Exception {
        start(null);
        // A null line comes back as "" and an empty line stays empty. Latin is not transliterated
        // on a new sign; only the misencoded line is mended.
        SignChangeEvent e = fire(new SignChangeEvent(world.getBlockAt(0, 64, 0), new String[]{MISENCODED, null, "privet", ""}));
        assertEquals(MENDED, e.getLine(0));
        assertEquals("", e.getLine(1));
        assertEquals("privet", e.getLine(2));
    }

    @Test
    void theSignWandTransliteratesOnRightClickAndMendsOnLeftClick() throws Exception {
        start(null);
        Block b = world.getBlockAt(0, 64, 0);
        b.setTypeId(63);
        Sign s = (Sign) b.getState();
        s.setLine(0, "privet");
        s.setLine(1, MISENCODED);
        s.update(true);
        ItemStack wand = new ItemStack(339, 1);
        // Steve holds lokifix.sign, which the wand needs.
        Player p = new Player("Steve", at(0, 64, 1), "lokifix.sign");
        // A right click transliterates Latin lines, leaves misencoded ones alone and lets the
        // click through. Unset lines read back as "".
        assertFalse(fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, wand, b, BlockFace.UP)).isCancelled());
        assertArrayEquals(new String[]{PRIVET, MISENCODED, "", ""}, ((Sign) b.getState()).getLines());
        // A left click mends the misencoded line and is cancelled.
        assertTrue(fire(new PlayerInteractEvent(p, Action.LEFT_CLICK_BLOCK, wand, b, BlockFace.UP)).isCancelled());
        assertArrayEquals(new String[]{PRIVET, MENDED, "", ""}, ((Sign) b.getState()).getLines());

        s = (Sign) b.getState();
        s.setLine(0, "privet");
        s.update(true);
        // Bob lacks lokifix.sign, so he gets a red message and the Latin line stays as it was.
        fire(new PlayerInteractEvent(new Player("Bob", at(0, 64, 1)), Action.RIGHT_CLICK_BLOCK, wand, b, BlockFace.UP));
        assertTrue(log.stream().anyMatch(l -> l.startsWith("To Bob: " + ChatColor.RED + "\u0414\u0430\u043d\u043d\u043e\u0435")));
        assertEquals("privet", ((Sign) b.getState()).getLines()[0]);
    }

    @Test
    void translatorsTakeLongLettersFirstAndNullAsEmpty() {
        // "zhuk" gives three letters, so letter groups such as "zh" are matched before single
        // letters.
        assertEquals("\u0436\u0443\u043a \u0449\u0438 \u042d\u0445\u043e \u0451\u0436 \u0445\u0430", ChatListener.translateRuEn("zhuk wi E'ho yozh xa"));
        assertEquals("\u0401\u043b\u043a\u0430", ChatListener.translateRuARu("\u00a8\u00eb\u00ea\u00e0"));
        assertEquals("juk shchi", ChatListener.translateEnRu("\u0436\u0443\u043a \u0448\u0447\u0438"));
        // Each translator turns null into "" instead of failing.
        assertEquals("", ChatListener.translateRuEn(null));
        assertEquals("", ChatListener.translateRuARu(null));
        assertEquals("", ChatListener.translateEnRu(null));
    }
}

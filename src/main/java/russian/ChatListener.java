/*
 * Holds three index-paired character tables and the static routines that convert text between
 * them, plus handlers that apply them to sign clicks, chat, sign edits and commands.
 * translateRuARu swaps single characters from RuASimbol to RuSimbol, translateRuEn swaps EnSimbol
 * strings for RuESimbol characters, and translateEnRu reverses that. BookListener calls the same
 * static routines. The handlers read plugin settings such as at, retran, commands, server,
 * signwand and com on every event rather than caching them.
 */
package russian;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.server.ServerCommandEvent;

public class ChatListener implements Listener {

    /**
     * Pairs by index with EnSimbol; both hold 69 entries. Multi-letter keys sit at higher indices
     * than the single letters, so the descending loops in translateRuEn and translateEnRu handle
     * them first.
     */
    protected static String RuESimbol = "\u0410\u0411\u0412\u0413\u0414\u0415\u0417\u0418\u0419\u041a\u041b\u041c\u041d\u041e\u041f\u0420\u0421\u0422\u0423\u0424\u0425\u0426\u0430\u0431\u0432\u0433\u0434\u0435\u0437\u0438\u0439\u043a\u043b\u043c\u043d\u043e\u043f\u0440\u0441\u0442\u0443\u0444\u0445\u0446\u0416\u0427\u0428\u0429\u042a\u042b\u044c\u042d\u042e\u042f\u0436\u0447\u0448\u0449\u044a\u044b\u044d\u044e\u044f\u0451\u0401\u0445\u0425\u0436\u0416";
    /**
     * Target set for translateRuARu, matched by index against RuASimbol; both hold 66 characters.
     */
    protected static String RuSimbol = "\u0410\u0411\u0412\u0413\u0414\u0415\u0416\u0417\u0418\u0419\u041a\u041b\u041c\u041d\u041e\u041f\u0420\u0421\u0422\u0423\u0424\u0425\u0426\u0427\u0428\u0429\u042a\u042b\u042c\u042d\u042e\u042f\u0430\u0431\u0432\u0433\u0434\u0435\u0436\u0437\u0438\u0439\u043a\u043b\u043c\u043d\u043e\u043f\u0440\u0441\u0442\u0443\u0444\u0445\u0446\u0447\u0448\u0449\u044a\u044b\u044c\u044d\u044e\u044f\u0451\u0401";
    protected static String[] EnSimbol = new String[]{"A", "B", "V", "G", "D", "E", "Z", "I", "Y", "K", "L", "M", "N", "O", "P", "R", "S", "T", "U", "F", "H", "C", "a", "b", "v", "g", "d", "e", "z", "i", "y", "k", "l", "m", "n", "o", "p", "r", "s", "t", "u", "f", "h", "c", "ZH", "CH", "SH", "W", "Q", "YI", "'", "E'", "YU", "YA", "zh", "ch", "sh", "w", "q", "yi", "e'", "yu", "ya","yo","YO","x","X","j","J"};
    protected static String RuASimbol = "\u00c0\u00c1\u00c2\u00c3\u00c4\u00c5\u00c6\u00c7\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d0\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d7\u00d8\u00d9\u00da\u00db\u00dc\u00dd\u00de\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u00e6\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f0\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f7\u00f8\u00f9\u00fa\u00fb\u00fc\u00fd\u00fe\u00ff\u00b8\u00a8";
    private final ImpulsChat plugin;

    ChatListener(ImpulsChat plugin) {
        this.plugin = plugin;
    }

    /**
     * Acts only when the clicked block id is 63 or 68 and the held item id equals plugin.signwand.
     * A right click runs the four lines through translateRuEn, and a left click runs them through
     * translateRuARu and cancels the event. A click with no block or no item throws, and the empty
     * catch ignores that event.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        try {
            if (e.getClickedBlock().getTypeId() == 63 || e.getClickedBlock().getTypeId() == 68) {
                if (e.hasItem() || e.hasBlock()) {
                    if (e.getItem().getTypeId() == plugin.signwand) {
                        if (e.getPlayer().hasPermission("lokifix.sign")) {
                            if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
                                // Edits go to a snapshot of the block state and only reach the
                                // world when update(true) is called below.
                                Sign sign = (Sign) (e.getClickedBlock().getState());
                                String[] s = sign.getLines();
                                sign.setLine(0, translateRuEn(s[0]));
                                sign.setLine(1, translateRuEn(s[1]));
                                sign.setLine(2, translateRuEn(s[2]));
                                sign.setLine(3, translateRuEn(s[3]));
                                sign.update(true);
                            }
                            if (e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
                                Sign sign = (Sign) (e.getClickedBlock().getState());
                                String[] s = sign.getLines();
                                sign.setLine(0, translateRuARu(s[0]));
                                sign.setLine(1, translateRuARu(s[1]));
                                sign.setLine(2, translateRuARu(s[2]));
                                sign.setLine(3, translateRuARu(s[3]));
                                sign.update(true);
                                e.setCancelled(true);
                            }
                        } else {
                            // Without lokifix.sign the player only receives this fixed red message
                            // and the sign is not edited.
                            e.getPlayer().sendMessage(ChatColor.RED + "\u0414\u0430\u043d\u043d\u043e\u0435 \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u0437\u0430\u043f\u0440\u0435\u0449\u0435\u043d\u043e \u0437\u0430\u043a\u043e\u043d\u043e\u043c \u043e\u0431 \u0430\u0432\u0442\u043e\u0440\u0441\u043a\u0438\u0445 \u043f\u0440\u0430\u0432\u0430\u0445!");
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * When plugin.at is set, the message is split on a pair of double quotes and only the
     * even-numbered segments pass through translateRuEn. The segments are then joined back without
     * the quote pairs. Example: a""b""c splits into [a, b, c], so a and c are converted, b is
     * kept, and the result is the three concatenated. The whole message then passes through
     * translateRuARu.
     */
    @EventHandler
    public void onPlayerChat(PlayerChatEvent event) {
        String chatMessage = event.getMessage();
        if (plugin.at) {
            chatMessage = "";
            String s[] = event.getMessage().split("\"\"");
            for (int i = 0; i < s.length; i += 2) {
                s[i] = ChatListener.translateRuEn(s[i]);
            }
            for (int i = 0; i < s.length; i++) {
                chatMessage = chatMessage.concat(s[i]);
            }
        }
        event.setMessage(ChatListener.translateRuARu(chatMessage));
        // With retran set, the console gets the final message converted back by translateEnRu,
        // prefixed with the player name.
        if (plugin.retran) {
            plugin.getServer().getLogger().info("[" + event.getPlayer().getName() + "]: " + translateEnRu(event.getMessage()));
        }

    }

    /**
     * Runs every sign line through translateRuARu before the text is stored; any exception is
     * swallowed and leaves later lines unchanged.
     */
    @EventHandler
    public void OnSignChange(SignChangeEvent event) {
        try {
            event.setLine(0, translateRuARu(event.getLine(0)));
            event.setLine(1, translateRuARu(event.getLine(1)));
            event.setLine(2, translateRuARu(event.getLine(2)));
            event.setLine(3, translateRuARu(event.getLine(3)));
            event.setLine(4, translateRuARu(event.getLine(4)));
        } catch (Exception ex) {
        }
    }

    /**
     * Console commands: "lokifix reload" calls plugin.reload. Otherwise the first pattern in
     * plugin.com that prefixes the command, with or without a slash, wins. The rest of the command
     * is converted, and additionally through translateRuEn when plugin.server is set. The
     * untouched prefix is then put back in front.
     */
    @EventHandler
    public void onCommandS(ServerCommandEvent e) {
        if (!plugin.commands) {
            return;
        }
        String command = e.getCommand();
        if (command.equalsIgnoreCase("lokifix reload")) {
            plugin.reload();
            return;
        }
        for (String s : plugin.com) {
            try {
                // %1 to %3 take the second to fourth space-separated words of the command. If a
                // word is missing, the index exception is caught and only this pattern is skipped.
                // Example: the pattern "msg %1" with "msg Bob hi" becomes "msg Bob", and only "
                // hi" is converted.
                if (s.contains("%1")) {
                    s = s.replaceAll("%1", command.split(" ")[1]);
                }
                if (s.contains("%2")) {
                    s = s.replaceAll("%2", command.split(" ")[2]);
                }
                if (s.contains("%3")) {
                    s = s.replaceAll("%3", command.split(" ")[3]);
                }
                if (command.startsWith(s) || command.startsWith("/" + s)) {
                    // replaceFirst treats the pattern as a regex; a leading slash goes with it.
                    command = command.replaceFirst("/?" + s, "");
                    command = translateRuARu(command);
                    if (plugin.server) {
                        command = translateRuEn(command);
                    }
                    command = s + command;
                    e.setCommand(command);
                    break;
                }
            } catch (Exception ex) {
            }
        }
    }

  @EventHandler
  public void onCommandP(PlayerCommandPreprocessEvent e) {
    if (!plugin.commands) {
      return;
    }
    // Reload requires lokifix.reload, but the command returns either way, so an unpermitted reload
    // is left as typed.
    if (e.getMessage().equalsIgnoreCase("/lokifix reload")) {
      if (e.getPlayer().hasPermission("lokifix.reload")) {
        plugin.reload();
      }
      return;
    }
    String command = e.getMessage();
    for (String s : plugin.com) {
      try {
        if (s.contains("%1")) {
          s = s.replaceAll("%1", command.split(" ")[1]);
        }
        if (s.contains("%2")) {
          s = s.replaceAll("%2", command.split(" ")[2]);
        }
        if (s.contains("%3")) {
          s = s.replaceAll("%3", command.split(" ")[3]);
        }
        // Player commands must start with a slash followed by the pattern; the prefix is stripped,
        // the rest is converted and the slash is restored in setMessage.
        if (command.startsWith("/" + s)) {
          command = command.replaceFirst("/" + s, "");
          command = translateRuARu(command);
          if (plugin.server) {
            command = translateRuEn(command);
          }
          command = s + command;
          e.setMessage("/" + command);
          // The player is shown the rewritten command without its leading slash.
          e.getPlayer().sendMessage(command);
          break;
        }
      }
      catch (Exception ex) {
      }
    }
  }
    /**
     * Returns "" for null. Otherwise it does one replace pass per table index, swapping
     * RuASimbol.charAt(j) for RuSimbol.charAt(j).
     */
    protected static String translateRuARu(String string) {
        if (string == null) {
            return "";
        }
        String newstring = string;
        for (int j = 0; j < RuASimbol.length(); j++) {
            newstring = newstring.replace(RuASimbol.charAt(j), RuSimbol.charAt(j));
        }
        return newstring;
    }

    /**
     * Returns "" for null. Each EnSimbol entry is used as a regex in replaceAll and replaced by
     * the RuESimbol character at the same index.
     */
    protected static String translateRuEn(String string) {
        if (string == null) {
            return "";
        }
        String newstring = string;
        // Going from the highest index down handles "zh" (index 54) before "z" (28) and "h" (42),
        // so it becomes one character rather than two.
        for (int j = (RuESimbol.length() - 1); 0 <= j; j--) {
            newstring = newstring.replaceAll(EnSimbol[j], String.valueOf(RuESimbol.charAt(j)));
        }
        return newstring;
    }

    /**
     * Normalises the text with translateRuARu first, then replaces each RuESimbol character with
     * its EnSimbol string, again from the highest index down. A character listed twice keeps the
     * higher index's string. Example: the character at both 42 and 65 comes out as "x" (65), not
     * "h" (42).
     */
    protected static String translateEnRu(String string) {
        if (string == null) {
            return "";
        }
        String newstring = ChatListener.translateRuARu(string);
        for (int j = (RuESimbol.length() - 1); 0 <= j; j--) {
            newstring = newstring.replaceAll(String.valueOf(RuESimbol.charAt(j)), EnSimbol[j]);
        }
        return newstring;
    }
}

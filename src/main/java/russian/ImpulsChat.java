/*
 * Loads config.yml and sets up the plugin's listeners from it. LoadConfig writes a default into
 * any key that is missing or has the wrong type, copies every value into the public fields and
 * saves the file. onEnable calls it before building any listener, because listeners read these
 * fields: FireSnowListener reads worldsf, RainListener reads worldsr, and NpcListener reads damage
 * and inter whenever they handle an event. reload re-reads the file and then disables and
 * re-enables the plugin, so every listener is built again. The class also listens for two
 * cactus-and-sign rules of its own.
 */
package russian;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads every setting into public fields that the listeners read. It registers the listeners whose
 * flag is on, and always registers EntityInteractListener and handles the two type-81 events below
 * itself.
 */
public class ImpulsChat extends JavaPlugin implements Listener {

    protected Logger log;
    protected ChatListener listener;
    /**
     * at, server, retran and commands come from the antitranslit section. The other flags come
     * from top-level keys or from the snow, fire-snow, rain and npc sections. LoadConfig sets each
     * of them.
     */
    public boolean at;
    public boolean server;
    public boolean commands;
    public boolean retran;
    public boolean see;
    public boolean chat;
    public boolean vehicle;
    public boolean collusion;
    public boolean redstone;
    public boolean phisic;
    public boolean poke;
    public boolean snow;
    public boolean book;
    public boolean npc;
    public boolean zombie;
    public boolean damage;
    public boolean inter;
    /**
     * fsnow decides whether FireSnowListener is built, and fsnowtick is its delay in seconds. snow
     * and snowtick do the same for SnowListener.
     */
    public boolean fsnow;
    public boolean rain;
    /**
     * signwand defaults to 339. bookblock holds translit-block, which is reset to 116 when it is
     * not an int or is 256 or more.
     */
    public int signwand;
    public int bookblock;
    /**
     * These hold the seconds keys as written in the file. FireSnowListener and RainListener
     * multiply their value by 20 to get a scheduler delay in ticks.
     */
    public int snowtick;
    public int fsnowtick;
    public int raintick;
    public int rainintensity;
    /**
     * com gets its default entries only when commands-list is absent. It is then replaced by the
     * list read back from the file.
     */
    public List<String> com = new ArrayList<String>();
    /**
     * These list world names for the snow, rain and fire-snow sections. When a section has no
     * worlds list, it defaults to every world loaded at the moment LoadConfig runs.
     */
    public List<String> worldss = new ArrayList<String>();
    public List<String> worldsr = new ArrayList<String>();
    public List<String> worldsf = new ArrayList<String>();
    /**
     * bl is set only when book is true and stays null otherwise.
     */
    protected BookListener bl;

    public void onEnable() {
        final FileConfiguration config = getConfig();
        // Only an explicit false disables the plugin; a missing key lets it carry on. The early
        // return skips LoadConfig and leaves log null, which is why onDisable checks log.
        if (config.get("enable") != null && !config.getBoolean("enable")) {
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        // This must run before the listener constructors below. FireSnowListener and RainListener
        // start their timers during construction, using the tick values set here.
        LoadConfig();
        log = this.getLogger();
        if (chat) {
            getServer().getPluginManager().registerEvents(new ChatListener(this), this);
        }
        if (vehicle) {
            getServer().getPluginManager().registerEvents(new VehicleListener(this), this);
        }
        if (collusion) {
            getServer().getPluginManager().registerEvents(new CollusionListener(this), this);
        }
        if (redstone) {
            getServer().getPluginManager().registerEvents(new RedstoneListener(this), this);
        }
        if (rain) {
            getServer().getPluginManager().registerEvents(new RainListener(this, raintick, rainintensity), this);
        }
        if (snow) {
            getServer().getPluginManager().registerEvents(new SnowListener(this, snowtick), this);
        }
        if (fsnow) {
            getServer().getPluginManager().registerEvents(new FireSnowListener(this, fsnowtick), this);
        }
        if (phisic) {
            getServer().getPluginManager().registerEvents(new PhisicListener(this), this);
        }
        if (book) {
            bl = new BookListener(this);
        }
        if (npc) {
            getServer().getPluginManager().registerEvents(new NpcListener(this, zombie), this);
        }
        if (see) {
            getServer().getPluginManager().registerEvents(new ViewListener(this), this);
        }
        // These two registrations happen whatever the flags are, so EntityInteractListener and
        // this class's own handlers are always active.
        getServer().getPluginManager().registerEvents(new EntityInteractListener(this), this);
        getServer().getPluginManager().registerEvents(this, this);
        // If metrics fails to start, the error is only logged and enabling goes on.
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
            getServer().getLogger().severe("[" + getName() + "]: I'm failed to submit the statistic.:'(");
            getServer().getLogger().severe(" 00          00 ");
            getServer().getLogger().severe("0  000    000  0");
            getServer().getLogger().severe("  0 X 0  0 X 0  ");
            getServer().getLogger().severe("   000    000   ");
            getServer().getLogger().severe("  O             ");
            getServer().getLogger().severe("  O         O   ");
            getServer().getLogger().severe("            O   ");
            getServer().getLogger().severe("     000000     ");
            getServer().getLogger().severe("    0      0    ");
        }
        log.info("LokiFix enabled!");
        log.info("000          00      0  000000  0     ");
        log.info(" 0      000   0 00       0            ");
        log.info(" 0     0   0  00    00   000   00  0 0");
        log.info(" 0   0 0   0  0 0    0   0      0   0 ");
        log.info("000000  000  00  00 000 000    000 0 0");
    }

    public void onDisable() {
        listener = null;
        // log is still null when onEnable stopped early because enable was false.
        if (log != null) {
            log.info("LokiFix disabled!");
        }
    }

    /**
     * Reads config.yml again first. Disabling and re-enabling registers every listener again from
     * scratch, and onEnable runs LoadConfig once more.
     */
    public void reload() {
        // reloadConfig drops the in-memory values, so edits made to the file take effect before
        // LoadConfig reads them.
        reloadConfig();
        LoadConfig();
        getServer().getPluginManager().disablePlugin(this);
        getServer().getPluginManager().enablePlugin(this);
    }

    private void LoadConfig() {
        final FileConfiguration config = getConfig();
        ConfigurationSection c;
        // Each key follows the same pattern: if the value is missing or of the wrong type it is
        // overwritten with the default, and then it is read. So a value such as chat: 5 becomes
        // true, and the getters never see a wrong type.
        if (!config.isBoolean("enable")) {
            config.set("enable", true);
        }
        // Absent sections are created first, so the getConfigurationSection call that follows
        // never returns null.
        if (!config.isConfigurationSection("antitranslit")) {
            config.createSection("antitranslit");
        }
        c = config.getConfigurationSection("antitranslit");
        if (!c.isBoolean("chat")) {
            c.set("chat", true);
        }
        at = c.getBoolean("chat");
        if (!c.isBoolean("server")) {
            c.set("server", true);
        }
        server = c.getBoolean("server");
        if (!c.isBoolean("server-retranslate")) {
            c.set("server-retranslate", true);
        }
        retran = c.getBoolean("server-retranslate");
        if (!c.isBoolean("commands")) {
            c.set("commands", true);
        }
        commands = c.getBoolean("commands");

        // The defaults are written only when the key is not a list. The read-back below then makes
        // com hold whatever list the file has.
        if (!c.isList("commands-list")) {
            com.add("msg %1");
            com.add("say");
            com.add("tell %1");
            c.set("commands-list", com);
        }
        com = c.getStringList("commands-list");
        if (!config.isBoolean("chat")) {
            config.set("chat", true);
        }
        chat = config.getBoolean("chat");
        if (!config.isBoolean("vehicle")) {
            config.set("vehicle", true);
        }
        // This check sits among the vehicle lines, but its value is read into bookblock further
        // down. A value of 300 is reset to 116; a negative int passes, because only the upper
        // bound is checked.
        if (!config.isInt("translit-block") || config.getInt("translit-block") >= 256) {
            config.set("translit-block", 116);
        }
        vehicle = config.getBoolean("vehicle");
        if (!config.isInt("signwand")) {
            config.set("signwand", 339);
        }
        signwand = config.getInt("signwand");
        if (!config.isBoolean("minecart-collusion")) {
            config.set("minecart-collusion", true);
        }
        collusion = config.getBoolean("minecart-collusion");
        if (!config.isBoolean("minecart-poke")) {
            config.set("minecart-poke", true);
        }
        poke = config.getBoolean("minecart-poke");
        if (!config.isBoolean("redstone")) {
            config.set("redstone", true);
        }
        redstone = config.getBoolean("redstone");
        if (!config.isBoolean("phisic")) {
            config.set("phisic", true);
        }
        phisic = config.getBoolean("phisic");
        if (!config.isBoolean("book")) {
            config.set("book", true);
        }
        book = config.getBoolean("book");
        bookblock = config.getInt("translit-block");
        if (!config.isConfigurationSection("snow")) {
            config.createSection("snow");
        }
        c = config.getConfigurationSection("snow");
        if (!c.isBoolean("enable")) {
            c.set("enable", true);
        }
        snow = c.getBoolean("enable");

        // Only the type of seconds is checked, unlike intensity below, so any int, including 0,
        // passes through unchanged.
        if (!c.isInt("seconds")) {
            c.set("seconds", 10);
        }
        snowtick = c.getInt("seconds");
        // The default uses the worlds loaded right now. Worlds loaded later are not added unless
        // the file is edited.
        if (!c.isList("worlds")) {
            for (World w : getServer().getWorlds()) {
                worldss.add(w.getName());
            }
            c.set("worlds", worldss);
        }
        worldss = c.getStringList("worlds");

        if (!config.isConfigurationSection("fire-snow")) {
            config.createSection("fire-snow");
        }
        c = config.getConfigurationSection("fire-snow");
        if (!c.isBoolean("enable")) {
            c.set("enable", true);
        }
        fsnow = c.getBoolean("enable");

        if (!c.isInt("seconds")) {
            c.set("seconds", 10);
        }
        fsnowtick = c.getInt("seconds");
        if (!c.isList("worlds")) {
            for (World w : getServer().getWorlds()) {
                worldsf.add(w.getName());
            }
            c.set("worlds", worldsf);
        }
        worldsf = c.getStringList("worlds");

        if (!config.isConfigurationSection("rain")) {
            config.createSection("rain");
        }
        c = config.getConfigurationSection("rain");
        if (!c.isBoolean("enable")) {
            c.set("enable", true);
        }
        rain = c.getBoolean("enable");
        if (!c.isInt("seconds")) {
            c.set("seconds", 10);
        }
        raintick = c.getInt("seconds");

        // A zero or negative intensity is reset to 2. RainListener uses this value as the number
        // of random columns it tries in each chunk on each pass.
        if (!c.isInt("intensity") || c.getInt("intensity") <= 0) {
            c.set("intensity", 2);
        }
        rainintensity = c.getInt("intensity");

        if (!c.isList("worlds")) {
            for (World w : getServer().getWorlds()) {
                worldsr.add(w.getName());
            }
            c.set("worlds", worldsr);
        }
        worldsr = c.getStringList("worlds");

        if (!config.isConfigurationSection("npc")) {
            config.createSection("npc");
        }
        c = config.getConfigurationSection("npc");
        if (!c.isBoolean("enable")) {
            c.set("enable", true);
        }
        npc = c.getBoolean("enable");

        if (!c.isBoolean("zombie")) {
            c.set("zombie", true);
        }
        zombie = c.getBoolean("zombie");
        if (!c.isBoolean("damage")) {
            c.set("damage", true);
        }
        damage = c.getBoolean("damage");
        if (!c.isBoolean("interact")) {
            c.set("interact", true);
        }
        inter = c.getBoolean("interact");

        if (!c.isBoolean("view-protect")) {
            c.set("view-protect", true);
        }
        see = c.getBoolean("view-protect");
        // Saving writes every default filled in above back to the file, so the file ends up
        // listing every key.
        saveConfig();
    }

    @EventHandler
    public void onBlockPhysics(BlockPhysicsEvent e) { //Не даём кактусу обновляться рядом с табличками
        // The physics update is cancelled when the changed type is 81 and any of the four
        // horizontal neighbours at the same height is type 63 or 68. Blocks above and below are
        // not checked.
        if (e.getChangedTypeId() == 81 && (e.getBlock().getRelative(-1, 0, 0).getTypeId() == 63 || e.getBlock().getRelative(1, 0, 0).getTypeId() == 63
                || e.getBlock().getRelative(0, 0, -1).getTypeId() == 63 || e.getBlock().getRelative(0, 0, 1).getTypeId() == 63
                || e.getBlock().getRelative(-1, 0, 0).getTypeId() == 68 || e.getBlock().getRelative(1, 0, 0).getTypeId() == 68
                || e.getBlock().getRelative(0, 0, -1).getTypeId() == 68 || e.getBlock().getRelative(0, 0, 1).getTypeId() == 68)) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void OnPlayerInteract(PlayerInteractEvent e) { //Запрещаем ставить таблички рядом с кактусом
        try {
            // The spot checked is the one the sign would fill: the clicked block moved one step
            // toward the clicked face. Its four horizontal neighbours are then tested for 81. Any
            // exception thrown here is caught, and the event is left uncancelled.
            if (e.getItem() != null && e.getItem().getTypeId() == 323
                    && e.getAction() == Action.RIGHT_CLICK_BLOCK && (e.getClickedBlock().getRelative(e.getBlockFace()).getRelative(-1, 0, 0).getTypeId() == 81
                    || e.getClickedBlock().getRelative(e.getBlockFace()).getRelative(1, 0, 0).getTypeId() == 81
                    || e.getClickedBlock().getRelative(e.getBlockFace()).getRelative(0, 0, -1).getTypeId() == 81
                    || e.getClickedBlock().getRelative(e.getBlockFace()).getRelative(0, 0, 1).getTypeId() == 81)) {
                e.setCancelled(true);
            }
        } catch (Exception ex) {
        }
    }
}

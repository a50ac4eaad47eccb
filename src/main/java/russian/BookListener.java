/*
 * Rewrites the page text of a held item with type id 387 or 386 when a player clicks with it,
 * passing each page through ChatListener's translation routines. The constructor resolves the
 * reflection handles it needs and chooses between two write paths. The NBT route uses
 * CraftItemStack.getHandle, NBTTagList, NBTBase and NBTTagString; if any of these fails to
 * resolve, it falls back to the BookMeta interface and sets newBukkit. PlayerInteract filters
 * events and uses that flag to call BookSetOld or BookSetNew. Both paths read the pages, build
 * translated copies, write them back and re-set the player's hand to a clone so the new pages
 * show.
 */
package russian;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

class BookListener implements Listener {
    private final ImpulsChat plugin;
    /**
     * Reflection handles for the NBT route; they are set only by the first try block, so a failure
     * there leaves later ones null.
     */
    private Method getHandle;
    private Class NBTTagList;
    private Class NBTBase;
    private Class BookMeta;
    private Constructor NBTTagString;
    /**
     * Left false, its default, whenever the first try block succeeds and also when both lookups
     * fail; only a successful BookMeta lookup sets it true.
     */
    private boolean newBukkit;

    public BookListener(final ImpulsChat plugin) {
        this.plugin = plugin;
        try {
            getHandle = Class.forName("org.bukkit.craftbukkit.inventory.CraftItemStack").getDeclaredMethod("getHandle");
            NBTTagList = Class.forName("net.minecraft.server.NBTTagList");
            NBTBase = Class.forName("net.minecraft.server.NBTBase");
            // Resolved by its two-String constructor; BookSetOld passes the page text as both
            // arguments.
            NBTTagString = Class.forName("net.minecraft.server.NBTTagString").getConstructor(new Class[]{String.class, String.class});
            newBukkit = false;
        } catch (Exception ex) {
            try {
                BookMeta = Class.forName("org.bukkit.inventory.meta.BookMeta");
                newBukkit = true;
            } catch (Exception ex1) {
                Logger.getLogger(BookListener.class.getName()).log(Level.SEVERE, null, ex1);
            }
        }
        // The listener registers itself, so constructing it is enough to start receiving interact
        // events.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    /**
     * NBT route: reads the item's "tag" compound through the handle, copies the "pages" list as
     * strings, builds a translated NBTTagList, stores it back under "pages" and puts the tag back
     * on the handle. Reflection failures of the caught kinds are logged and leave the item as it
     * was.
     */
    private void BookSetOld(PlayerInteractEvent e) throws ClassNotFoundException {
        try {
            Object abook = e.getItem();
            // The "tag" field is read straight off the handle object returned by getHandle; an
            // item with no tag returns below with no change.
            Object book = getHandle.invoke(abook).getClass().getDeclaredField("tag").get(getHandle.invoke(abook));
            if (book == null) {
                return;
            }
            Object text_p = book.getClass().getDeclaredMethod("getList", new Class[]{String.class}).invoke(book, "pages");
            // A book with zero pages returns here, so nothing is written back and the event is not
            // cancelled.
            if ((Integer) text_p.getClass().getDeclaredMethod("size").invoke(text_p) == 0) {
                return;
            }
            // The page strings are copied out first so the left-click branch can rebuild from the
            // untouched text rather than from the first pass.
            List<String> text_l = new ArrayList<String>();
            for (int i = 0; i < (Integer) text_p.getClass().getDeclaredMethod("size").invoke(text_p); i++) {
                text_l.add(text_p.getClass().getDeclaredMethod("get", new Class[]{int.class}).invoke(text_p, i).toString());
            }
            // Default result for a right-click: each page only goes through translateRuARu.
            Object ret = NBTTagList.newInstance();
            for (String s : text_l) {
                s = ChatListener.translateRuARu(s);
                ret.getClass().getDeclaredMethod("add", new Class[]{NBTBase}).invoke(ret,NBTTagString.newInstance(s, s));
            }
            // A left-click on plugin.bookblock rebuilds the list from the original pages with
            // translateRuARu and then translateRuEn. Cancelling keeps the click from acting on the
            // block.
            if ((e.getAction() == Action.LEFT_CLICK_BLOCK) && e.getClickedBlock().getTypeId() == plugin.bookblock) {
                ret = NBTTagList.newInstance();
                for (String s : text_l) {
                    s = ChatListener.translateRuEn(ChatListener.translateRuARu(s));
                    ret.getClass().getDeclaredMethod("add", new Class[]{NBTBase}).invoke(ret,NBTTagString.newInstance(s, s));
                }
                e.setCancelled(true);
            }
            // The list replaces the "pages" entry in the same compound that was read, and that
            // compound is then assigned back to "tag" on a fresh handle.
            book.getClass().getDeclaredMethod("set", new Class[]{String.class, NBTBase}).invoke(book,"pages", ret);
            getHandle.invoke(e.getItem()).getClass().getDeclaredField("tag").set(getHandle.invoke(e.getItem()), book);
            // Clearing the hand and then setting a clone forces the inventory slot to change, so
            // the rewritten pages reach the player.
            ItemStack i = e.getItem().clone();
            e.getPlayer().setItemInHand(null);
            e.getPlayer().setItemInHand(i);
        } catch (InstantiationException ex) {
            Logger.getLogger(BookListener.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchFieldException ex) {
            Logger.getLogger(BookListener.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(BookListener.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(BookListener.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(BookListener.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(BookListener.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            Logger.getLogger(BookListener.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Filters in order: the event must have an item, the item id must be 387 or 386, and the
     * action must be a left or right block click or a right air click. Left clicks count only on
     * plugin.bookblock. Example: a left click on any other block returns before either write path
     * runs.
     */
    @EventHandler
    public void PlayerInteract(PlayerInteractEvent e) {
        if (!(e.hasItem())) {
            return;
        }
        if (e.getItem().getTypeId() != 387 && e.getItem().getTypeId() != 386) {
            return;
        }
        if (e.getAction() != Action.LEFT_CLICK_BLOCK && e.getAction() != Action.RIGHT_CLICK_BLOCK && e.getAction() != Action.RIGHT_CLICK_AIR) {
            return;
        }
        if (e.getAction() == Action.LEFT_CLICK_BLOCK && e.getClickedBlock().getTypeId() != plugin.bookblock) {
            return;
        }
        // The newBukkit flag from the constructor picks the write path for every event.
        if (!newBukkit) {
            try {
                BookSetOld(e);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(BookListener.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            BookSetNew(e);
        }
    }

    /**
     * BookMeta route: gets the item meta by reflection, casts it to BookMeta, maps every page and
     * stores the list with setPages. Any exception, including a failed cast, is logged and the
     * hand is left unchanged.
     */
    private void BookSetNew(PlayerInteractEvent e) {
        try {
            Object bm = BookMeta.cast(e.getItem().getClass().getDeclaredMethod("getItemMeta").invoke(e.getItem()));
            List<String> pages = new ArrayList<String>();
            for (String s : (List<String>) BookMeta.getDeclaredMethod("getPages").invoke(bm)) {
                s = ChatListener.translateRuARu(s);
                // A left click adds translateRuEn after translateRuARu. Cancelling happens inside
                // the loop, so a left click on a book with no pages is not cancelled.
                if (e.getAction() == Action.LEFT_CLICK_BLOCK) {
                    s = ChatListener.translateRuEn(s);
                    e.setCancelled(true);
                }
                pages.add(s);
            }
            BookMeta.getDeclaredMethod("setPages", new Class[]{List.class}).invoke(bm, pages);
            ItemStack i = e.getItem().clone();
            // Editing bm does not change the held item, so a clone of the edited meta is set on a
            // cloned ItemStack, which then replaces the item in hand.
            Class.forName("org.bukkit.inventory.ItemStack").getDeclaredMethod("setItemMeta",new Class[]{Class.forName("org.bukkit.inventory.meta.ItemMeta")}).invoke(i,BookMeta.getDeclaredMethod("clone").invoke(bm));
            e.getPlayer().setItemInHand(null);
            e.getPlayer().setItemInHand(i);
        } catch (Exception ex) {
            Logger.getLogger(BookListener.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}

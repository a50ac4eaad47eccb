/*
 * Puts books with given pages into a player's hand, fires clicks at the started plug-in and reads
 * the pages back from whatever item is now in hand. book builds an item of any id with its pages
 * set through its BookMeta, and pages reads them back from the hand. click always passes the held
 * item and an UP face, so each test only chooses the action and the block. No config.yml is
 * written, so the defaults decide which block transliterates.
 */
package russian;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.junit.jupiter.api.Test;

/** Books held in hand, on a first start (no config.yml yet). */
class BookTest extends PluginTest {

    static ItemStack book(int id, String... pages) {
        ItemStack book = new ItemStack(id, 1);
        BookMeta meta = (BookMeta) book.getItemMeta();
        meta.setPages(Arrays.asList(pages));
        // The changed meta is written back so the item carries the pages.
        book.setItemMeta(meta);
        return book;
    }

    static List<String> pages(Player p) {
        return ((BookMeta) p.getItemInHand().getItemMeta()).getPages();
    }

    PlayerInteractEvent click(Player p, Action action, Block block) {
        return fire(new PlayerInteractEvent(p, action, p.getItemInHand(), block, BlockFace.UP));
    }

    @Test
    void rightClickMendsPagesAndLeftClickOnTheTranslitBlockTransliterates() throws Exception {
        start(null);
        Player p = new Player("Steve", at(0, 64, 0));
        p.setItemInHand(book(387, "\u00cf\u00f0\u00e8\u00e2\u00e5\u00f2", "\u00ec\u00e8\u00f0"));
        click(p, Action.RIGHT_CLICK_AIR, null);
        // Right-clicking air turns both misencoded pages of item 387 into the expected text and
        // keeps the page order.
        assertEquals(Arrays.asList("\u041f\u0440\u0438\u0432\u0435\u0442", "\u043c\u0438\u0440"), pages(p));

        Block translit = world.getBlockAt(0, 63, 1);
        // 116 is the default translit-block, so left-clicking this block with item 386
        // transliterates the Latin page and cancels the click.
        translit.setTypeId(116);
        p.setItemInHand(book(386, "privet"));
        assertTrue(click(p, Action.LEFT_CLICK_BLOCK, translit).isCancelled());
        assertEquals(Arrays.asList("\u043f\u0440\u0438\u0432\u0435\u0442"), pages(p));
    }

    @Test
    void otherClicksAndItemsLeaveTheBookAlone() throws Exception {
        start(null);
        Player p = new Player("Steve", at(0, 64, 0));
        Block stone = world.getBlockAt(0, 63, 1);
        stone.setTypeId(1);
        p.setItemInHand(book(386, "privet"));
        assertFalse(click(p, Action.LEFT_CLICK_BLOCK, stone).isCancelled());
        click(p, Action.LEFT_CLICK_AIR, null);
        // Neither the stone click nor the air click changes the page, and the stone click is not
        // cancelled.
        assertEquals(Arrays.asList("privet"), pages(p));
        ItemStack paper = new ItemStack(339, 1);
        p.setItemInHand(paper);
        click(p, Action.RIGHT_CLICK_AIR, null);
        // assertSame shows that a right click does not swap the paper (339) in hand for a new
        // stack.
        assertSame(paper, p.getItemInHand());
    }
}

/*
 * Fires block events at a freshly started plug-in and checks which ones it cancels and what it
 * leaves in the player's hand or the world. Each test calls start first, so the server, the world
 * and the listeners exist before any event is fired. The YAML given to start picks which rules are
 * on. The cactus test sets phisic: false so that the physics freeze, which the second test shows
 * cancelling physics events on the defaults, does not hide the cactus rule.
 */
package russian;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Cactus and signs, the physics freeze and redstone chunk loading. */
class BlockRulesTest extends PluginTest {

    @Test
    void aCactusBesideASignStaysAndNoSignGoesBesideACactus() throws Exception {
        start("phisic: false\n");
        Block cactus = world.getBlockAt(0, 64, 0);
        cactus.setTypeId(81);
        // A lone cactus passes its physics event, but once a block of type 68 sits at z + 1 the
        // same event is cancelled.
        assertFalse(fire(new BlockPhysicsEvent(cactus, 81)).isCancelled());
        world.getBlockAt(0, 64, 1).setTypeId(68);
        assertTrue(fire(new BlockPhysicsEvent(cactus, 81)).isCancelled());

        Player p = new Player("Steve", at(2, 64, 2));
        ItemStack sign = new ItemStack(323, 1);
        // Right-clicking the top of (1, 63, 0) aims the sign at (1, 64, 0), right beside the
        // cactus, so the click is cancelled. The same click on (3, 63, 0) lands two blocks away
        // and passes.
        assertTrue(fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, sign, world.getBlockAt(1, 63, 0), BlockFace.UP)).isCancelled());
        assertFalse(fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, sign, world.getBlockAt(3, 63, 0), BlockFace.UP)).isCancelled());
        // Clicking air carries no block and no face, so there is nothing beside a cactus to check
        // and the click passes.
        assertFalse(fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, sign, null, null)).isCancelled());
    }

    @Test
    void physicsFreezeCancelsUpdatesAndTakesOneSandOrGravelInSurvival() throws Exception {
        start(null);
        // With the freeze on (phisic defaults to true), physics events are cancelled even on a
        // block the test never placed.
        assertTrue(fire(new BlockPhysicsEvent(world.getBlockAt(0, 64, 0), 12)).isCancelled());
        Player p = new Player("Steve", at(0, 64, 2));
        Block placed = world.getBlockAt(0, 64, 0);
        placed.setTypeId(12);
        p.setItemInHand(new ItemStack(12, 5));
        // Placing type 12 from a stack of 5 is cancelled, yet the count drops to 4, so the plug-in
        // itself takes one item.
        assertTrue(fire(new BlockPlaceEvent(placed, p)).isCancelled());
        assertEquals(4, p.getItemInHand().getAmount());
        placed.setTypeId(13);
        p.setItemInHand(new ItemStack(13, 1));
        fire(new BlockPlaceEvent(placed, p));
        // A stack of one is used up and the hand ends empty rather than holding zero items.
        assertNull(p.getItemInHand());
        p.setGameMode(GameMode.CREATIVE);
        p.setItemInHand(new ItemStack(13, 5));
        // In creative mode the placement is still cancelled, but nothing is taken from the stack.
        assertTrue(fire(new BlockPlaceEvent(placed, p)).isCancelled());
        assertEquals(5, p.getItemInHand().getAmount());
        placed.setTypeId(1);
        // Type 1 is neither 12 nor 13, so its placement goes through.
        assertFalse(fire(new BlockPlaceEvent(placed, p)).isCancelled());
    }

    @Test
    void redstoneLoadsTheFourNeighbouringChunks() throws Exception {
        start(null);
        // Block x = -1 lies in chunk -1 (-1 >> 4 = -1). The chunks checked are therefore chunk -1,
        // 0 and its four side neighbours. The diagonal chunk 0, 1 must stay unloaded.
        fire(new BlockRedstoneEvent(world.getBlockAt(-1, 64, 0)));
        for (int[] c : new int[][]{{-1, 0}, {0, 0}, {-2, 0}, {-1, 1}, {-1, -1}}) {
            assertTrue(world.getChunkAt(c[0], c[1]).isLoaded());
        }
        assertFalse(world.getChunkAt(0, 1).isLoaded());
    }
}

/*
 * Cancels every block physics event and blocks the placing of sand and gravel. In survival mode,
 * the player still loses one item of the stack they tried to place.
 */
package russian;

import net.minecraft.server.ChunkSection;
import net.minecraft.server.WorldServer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

class PhisicListener implements Listener {

    private final ImpulsChat plugin;

    public PhisicListener(ImpulsChat plugin) {
        this.plugin = plugin;
    }

    /**
     * At MONITOR with ignoreCancelled, this handler runs after all other priorities and only when
     * none of them cancelled the event. It still cancels here, so the block is never placed.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void OnBlockPlace(BlockPlaceEvent e) {  //Отменяем установку гравия и песка, но забираем предмет в режиме выживания

        if (e.getBlock().getType() == Material.SAND || e.getBlock().getType() == Material.GRAVEL) {
            e.setCancelled(true);
            // A cancelled place leaves the item in hand, so one is removed by hand: a stack of 1
            // empties the hand, and a stack of 5 becomes 4. Players in other game modes lose
            // nothing.
            if (e.getPlayer().getGameMode().equals(GameMode.SURVIVAL)) {
                if (e.getPlayer().getItemInHand().getAmount() == 1) {
                    e.getPlayer().setItemInHand(null);
                } else {
                    ItemStack is = e.getPlayer().getItemInHand();
                    is.setAmount(is.getAmount() - 1);
                    e.getPlayer().setItemInHand(is);
                }
            }
        }
    }

    private static class BlockChangeTask implements Runnable {

        private WorldServer world;
        private final int x, y, z, id;
        private Player p;

        private BlockChangeTask(int x, int y, int z, WorldServer world, int id, Player p) {
            this.world = world;
            this.x = x;
            this.y = y;
            this.z = z;
            this.id = id;
            this.p = p;
        }

        @Override
        public void run() {
            ChunkSection[] chunkSections = world.getChunkAt(x >> 4, z >> 4).i();
            byte[] blocks = chunkSections[y >> 4].g();
            blocks[Math.abs(y & 0xF) << 8 | Math.abs(z & 0xF) << 4 | Math.abs(x & 0xF)] = (byte) (id & 0xFF);
            chunkSections[y >> 4].a(blocks);
            world.getChunkAt(x >> 4, z >> 4).a(chunkSections);
            p.sendBlockChange(new Location(world.getWorld(), x, y, z), id, (byte) 0);
        }
    }

    @EventHandler
    public void fallProtect(BlockPhysicsEvent e) { //Отменяем все физические обновления блоков
        // The cancel applies to every block type in every world, not only sand and gravel.
        e.setCancelled(true);
    }
}

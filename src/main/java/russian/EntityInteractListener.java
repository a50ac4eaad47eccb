/*
 * Eggs are tagged "boomed" when thrown. When a tagged egg hits, it explodes and flings entities
 * within 3 blocks. Snowball hits push entities within 1 block directly away. The throw handler
 * also sets hatching to 64 arrows and makes the egg bounce.
 */
package russian;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

class EntityInteractListener implements Listener {

    private final ImpulsChat plugin;

    EntityInteractListener(ImpulsChat plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void OnProjectileHit(ProjectileHitEvent e) {
        // Only eggs carrying the "boomed" metadata set in OnPlayerEggThrow explode.
        if ((e.getEntity().getType() == EntityType.EGG) && (e.getEntity().hasMetadata("boomed"))) {
            e.getEntity().getWorld().createExplosion(e.getEntity().getLocation(), 1.0F);
            List<Entity> le = e.getEntity().getNearbyEntities(3.0, 3.0, 3.0);
            Vector v = new Vector();
            // One Vector is reused; all three parts are reset for each entity. The horizontal
            // offset is scaled by 1.2 with a fixed 0.6 lift, so an entity 2 blocks away gets a
            // push of 2.4.
            for (int i = 0; i < le.size(); i++) {
                v.setX((le.get(i).getLocation().getX() - e.getEntity().getLocation().getX()) * 1.2);
                v.setY(0.6);
                v.setZ((le.get(i).getLocation().getZ() - e.getEntity().getLocation().getZ()) * 1.2);
                le.get(i).setVelocity(v);
            }
        }
        // The snowball push is the raw offset, so an entity 0.5 blocks away is pushed at 0.5.
        if ((e.getEntity().getType() == EntityType.SNOWBALL)) {
            List<Entity> le = e.getEntity().getNearbyEntities(1.0, 1.0, 1.0);
            Vector v = new Vector();
            for (int i = 0; i < le.size(); i++) {
                v.setX(le.get(i).getLocation().getX() - e.getEntity().getLocation().getX());
                v.setY(le.get(i).getLocation().getY() - e.getEntity().getLocation().getY());
                v.setZ(le.get(i).getLocation().getZ() - e.getEntity().getLocation().getZ());
                le.get(i).setVelocity(v);
            }
        }
    }

    @EventHandler
    public void OnPlayerEggThrow(PlayerEggThrowEvent e) {
        e.setHatchingType(EntityType.ARROW);
        e.setNumHatches((byte) 64);
        e.getEgg().setBounce(true);
        e.getEgg().setMetadata("boomed", new FixedMetadataValue(plugin, true));
    }
}

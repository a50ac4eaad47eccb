/*
 * When a minecart collides with an entity that is not a minecart, it cancels the normal collision
 * and throws the entity away from the cart. Players are affected only if the cart is occupied.
 * Living entities take 2 damage attributed to the cart's passenger, and 20 ticks later the cart is
 * given a velocity along the same offset.
 */
package russian;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;
import org.bukkit.util.Vector;

class CollusionListener implements Listener {

    private final ImpulsChat plugin;

    CollusionListener(ImpulsChat plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void OnVehicleEntityCollision(VehicleEntityCollisionEvent e) {
        if ((e.getVehicle().getType() == EntityType.MINECART) && (e.getEntity().getType() != EntityType.MINECART)
                && ((e.getEntity().getType() != EntityType.PLAYER) || (!e.getVehicle().isEmpty()))) {
            // Push the entity away now, then push the cart after a delay.
            Vector v = new Vector();
            // Velocity is the cart-to-entity offset times 1.5, plus 1 upward. Example: an entity 2
            // blocks east at the same height gets (3, 1, 0).
            v.setX((e.getEntity().getLocation().getX() - e.getVehicle().getLocation().getX()) * 1.5);
            v.setY(((e.getEntity().getLocation().getY() - e.getVehicle().getLocation().getY()) * 1.5) + 1);
            v.setZ((e.getEntity().getLocation().getZ() - e.getVehicle().getLocation().getZ()) * 1.5);
            e.getEntity().setVelocity(v);
            if (e.getEntity().getType().isAlive()) {
                ((LivingEntity) e.getEntity()).damage(2, e.getVehicle().getPassenger());
            }
            e.setCancelled(true);
            // The cart's velocity is computed now, as the offset times 5, and captured so the
            // delayed task uses these numbers rather than later positions.
            final Vector ve = new Vector((e.getEntity().getLocation().getX() - e.getVehicle().getLocation().getX()) * 5, (e.getEntity().getLocation().getY() - e.getVehicle().getLocation().getY()) * 5, (e.getEntity().getLocation().getZ() - e.getVehicle().getLocation().getZ()) * 5);
            plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

                @Override
                public void run() {
                    e.getVehicle().setVelocity(ve);
                }
            }, 20L);
        }
    }
}

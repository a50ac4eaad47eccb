/*
 * Runnable that, when run, explodes at the event's projectile and launches every entity within 3
 * blocks.
 */
package russian;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.util.Vector;

class ProjectileExplosionTask implements Runnable {
    final ProjectileHitEvent event;
    final EntityInteractListener owner;
    ProjectileExplosionTask(EntityInteractListener owner, ProjectileHitEvent event) {
      this.owner=owner;
      this.event=event;
    }

	@Override
	public void run() {
        event.getEntity().getWorld().createExplosion(event.getEntity().getLocation(), 1.0F);
        List<Entity> le = event.getEntity().getNearbyEntities(3.0,3.0,3.0);
        Vector v = new Vector();
        for (int i =0; i<le.size();i++) {
            v.setX(le.get(i).getLocation().getX()-event.getEntity().getLocation().getX());
            // Horizontal speed is the unscaled offset from the projectile, with a fixed lift of 1.
            v.setY(1);
            v.setZ(le.get(i).getLocation().getZ()-event.getEntity().getLocation().getZ());
            le.get(i).setVelocity(v);
        }
	}
}

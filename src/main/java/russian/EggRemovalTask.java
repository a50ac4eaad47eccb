/*
 * Runnable that, when run, makes a 1.0-power explosion at the event's egg and then removes that
 * egg entity.
 */
package russian;

import org.bukkit.event.player.PlayerEggThrowEvent;

class EggRemovalTask implements Runnable {
    final PlayerEggThrowEvent event;
    final EntityInteractListener owner;
    EggRemovalTask(EntityInteractListener owner, PlayerEggThrowEvent event) {
      this.owner=owner;
      this.event=event;
    }

	@Override
	public void run() {
            event.getEgg().getWorld().createExplosion(event.getEgg().getLocation(), 1.0F);
            event.getEgg().remove();
	}
}

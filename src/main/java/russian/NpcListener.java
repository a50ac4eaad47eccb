/*
 * Protects villagers while the damage or interact config flags are false. These flags are read
 * from the plugin on every event, so after a reload the listener follows the new values. Damage
 * from blocks, and from any cause other than an entity attack or the void, is cancelled. An attack
 * goes through only when the attacker is a zombie with the zombie option on, or a player with
 * lokifix.npc.kill. Right-clicking a villager requires lokifix.npc.interact.
 */
package russian;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

class NpcListener implements Listener {

    private final ImpulsChat plugin;
    private final boolean zombie;

    public NpcListener(ImpulsChat plugin, boolean zombie) {
        this.plugin = plugin;
        this.zombie = zombie;
    }

    @EventHandler
    public void onBlock(EntityDamageByBlockEvent e) {
        if (plugin.damage) {
            return;
        }
        if (e.getEntityType() == EntityType.VILLAGER) {
            e.setCancelled(true);
            e.setDamage(0);
        }
    }

    @EventHandler
    public void onDamag(EntityDamageEvent e) {
        if (plugin.damage) {
            return;
        }
        // ENTITY_ATTACK is left for onEntity to decide, and VOID damage is never cancelled here.
        if (e.getEntityType() == EntityType.VILLAGER && e.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK && e.getCause() != EntityDamageEvent.DamageCause.VOID) {
            e.setCancelled(true);
            e.setDamage(0);
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEntityEvent e) {
        if (plugin.inter) {
            return;
        }
        if (e.getRightClicked().getType() == EntityType.VILLAGER && !e.getPlayer().hasPermission("lokifix.npc.interact")) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntity(EntityDamageByEntityEvent e) {
        if (plugin.damage) {
            return;
        }
        if (e.getEntityType() == EntityType.VILLAGER) {
            if (e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
                // With the zombie option on, a zombie attack returns before any cancel, so it
                // lands in full.
                if (zombie && e.getDamager().getType() == EntityType.ZOMBIE) {
                    return;
                }
                if (e.getDamager().getType() == EntityType.PLAYER) {
                    if (((Player) e.getDamager()).hasPermission("lokifix.npc.kill")) {
                        return;
                    } else {
                        e.setDamage(0);
                        e.setCancelled(true);
                    }
                }
            }
            // Every path that does not return reaches this cancel. That covers players without the
            // permission, any other attacker, and any by-entity cause other than ENTITY_ATTACK.
            e.setDamage(0);
            e.setCancelled(true);
        }
    }
}

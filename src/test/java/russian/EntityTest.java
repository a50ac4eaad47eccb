/*
 * Builds villagers, zombies, players and projectiles at set spots and fires entity events at the
 * started plug-in. It then checks cancellation, damage, hatching, explosions logged to the console
 * and the velocities given to nearby mobs. The egg works in two steps: throwing tags it with
 * "boomed" metadata, and only a tagged egg logs an explosion when its hit event fires. The npc
 * YAML chooses what villagers are spared from: damage: false protects them, zombie picks whether
 * zombies may still hurt them, and interact picks whether players without a permission may trade.
 */
package russian;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.junit.jupiter.api.Test;

/** Exploding eggs, snowballs and villager protection. */
class EntityTest extends PluginTest {

    @Test
    void aThrownEggHatchesArrowsAndExplodesWhereItLands() throws Exception {
        start(null);
        Egg egg = new Egg(at(0, 64, 0));
        PlayerEggThrowEvent thrown = fire(new PlayerEggThrowEvent(new Player("Steve", at(0, 64, 5)), egg));
        // Throwing the egg swaps its hatch for 64 arrows.
        assertEquals(EntityType.ARROW, thrown.getHatchingType());
        assertEquals(64, thrown.getNumHatches());
        assertTrue(egg.hasMetadata("boomed"));
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, at(2, 64, 0));
        fire(new ProjectileHitEvent(egg));
        // The explosion is logged at the egg's own position with power 1.0.
        assertTrue(log.contains("Explosion of power 1.0 in world at 0.0, 64.0, 0.0"));
        // The zombie 2 blocks east of the blast is given 2.4 along x and 0.6 upward.
        assertVelocity(2.4, 0.6, 0, zombie);
    }

    @Test
    void onlyATaggedEggExplodesAndASnowballShovesWhatItHits() throws Exception {
        start(null);
        LivingEntity villager = new LivingEntity(EntityType.VILLAGER, at(0, 64, 0));
        fire(new ProjectileHitEvent(new Egg(at(1, 64, 0))));
        // This egg was never thrown, so it lacks the tag: it neither explodes nor moves the
        // villager.
        assertFalse(log.stream().anyMatch(l -> l.startsWith("Explosion")));
        assertVelocity(0, 0, 0, villager);
        fire(new ProjectileHitEvent(new Entity(EntityType.SNOWBALL, at(-0.5, 64, 0))));
        // A snowball half a block west of the villager pushes it 0.5 along x with no lift.
        assertVelocity(0.5, 0, 0, villager);
    }

    @Test
    void villagersAreSparedUnlessAZombieOrAKillerAttacks() throws Exception {
        start("npc:\n  damage: false\n  interact: false\n");
        LivingEntity villager = new LivingEntity(EntityType.VILLAGER, at(0, 64, 0));
        Player player = new Player("Steve", at(1, 64, 0));
        EntityDamageEvent fall = fire(new EntityDamageEvent(villager, DamageCause.FALL, 4));
        assertTrue(fall.isCancelled());
        // A cancelled fall also has its damage set to 0.
        assertEquals(0, fall.getDamage());
        // Void damage passes even with damage: false.
        assertFalse(fire(new EntityDamageEvent(villager, DamageCause.VOID, 4)).isCancelled());
        // Damage from a block is cancelled like plain damage.
        assertTrue(fire(new EntityDamageByBlockEvent(villager, DamageCause.FALL, 4)).isCancelled());
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, at(1, 64, 0));
        // zombie defaults to true, so a zombie may still hurt the villager.
        assertFalse(fire(new EntityDamageByEntityEvent(zombie, villager, DamageCause.ENTITY_ATTACK, 4)).isCancelled());
        assertTrue(fire(new EntityDamageByEntityEvent(player, villager, DamageCause.ENTITY_ATTACK, 4)).isCancelled());
        Player killer = new Player("Killer", at(1, 64, 0), "lokifix.npc.kill");
        // lokifix.npc.kill lets a player hurt villagers.
        assertFalse(fire(new EntityDamageByEntityEvent(killer, villager, DamageCause.ENTITY_ATTACK, 4)).isCancelled());
        // Protection covers villagers only, so a player hitting a zombie passes.
        assertFalse(fire(new EntityDamageByEntityEvent(player, zombie, DamageCause.ENTITY_ATTACK, 4)).isCancelled());
        // With interact: false, trading needs lokifix.npc.interact.
        assertTrue(fire(new PlayerInteractEntityEvent(player, villager)).isCancelled());
        assertFalse(fire(new PlayerInteractEntityEvent(new Player("Trader", at(1, 64, 0), "lokifix.npc.interact"), villager)).isCancelled());
    }

    @Test
    void withZombieFalseZombiesAreStoppedTooAndInteractTrueLetsAnyoneTrade() throws Exception {
        start("npc:\n  damage: false\n  zombie: false\n");
        LivingEntity villager = new LivingEntity(EntityType.VILLAGER, at(0, 64, 0));
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, at(1, 64, 0));
        // With zombie: false the zombie's attack is cancelled as well.
        assertTrue(fire(new EntityDamageByEntityEvent(zombie, villager, DamageCause.ENTITY_ATTACK, 4)).isCancelled());
        // interact is left at its default of true, so a player without permissions may interact.
        assertFalse(fire(new PlayerInteractEntityEvent(new Player("Steve", at(1, 64, 0)), villager)).isCancelled());
    }
}

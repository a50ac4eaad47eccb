/*
 * Places a minecart among a zombie, players, a boat and a second cart, then fires vehicle move and
 * collision events. It checks loaded chunks, velocities, health and cancellation. A move loads the
 * chunks around the cart and, with minecart-poke on, pushes nearby entities: an empty cart moves
 * only mobs, while a cart with a passenger moves players too, but not the passenger. A collision
 * with a mob flings and hurts it and sets the cart's speed 20 ticks later, so the test steps the
 * scheduler to see that.
 */
package russian;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;
import org.bukkit.event.vehicle.VehicleMoveEvent;
import org.junit.jupiter.api.Test;

/** Vehicles load chunks and push mobs; minecarts fling what they hit. */
class VehicleTest extends PluginTest {

    @Test
    void aMovingCartLoadsTheChunksAroundItAndPushesMobsButNotPlayersWhenEmpty() throws Exception {
        start(null);
        Entity cart = new Entity(EntityType.MINECART, at(8, 64, 8));
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, at(9, 64, 8));
        Player player = new Player("Steve", at(8, 64, 9));
        Entity boat = new Entity(EntityType.BOAT, at(7, 64, 8));
        Entity otherCart = new Entity(EntityType.MINECART, at(8, 64, 7));
        // The cart at 8, 64, 8 lies in chunk 0, 0, so the 3 × 3 chunks from -1 to 1 are loaded and
        // chunk 2, 0 is not.
        fire(new VehicleMoveEvent(cart, at(8, 64, 8)));
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                assertTrue(world.getChunkAt(x, z).isLoaded());
            }
        }
        assertFalse(world.getChunkAt(2, 0).isLoaded());
        // The zombie one block east gets 1.2 along x and 0.6 upward, while the player, the boat
        // and the other cart stay still.
        assertVelocity(1.2, 0.6, 0, zombie);
        assertVelocity(0, 0, 0, player);
        assertVelocity(0, 0, 0, boat);
        assertVelocity(0, 0, 0, otherCart);

        Player rider = new Player("Rider", at(8, 64, 8));
        cart.setPassenger(rider);
        fire(new VehicleMoveEvent(cart, at(8, 64, 8)));
        // With a rider on board, the player one block south is pushed 1.2 along z and 0.6 upward,
        // while the rider is not moved.
        assertVelocity(0, 0.6, 1.2, player);
        assertVelocity(0, 0, 0, rider);
    }

    @Test
    void withoutPokeNoMobIsPushed() throws Exception {
        start("minecart-poke: false\n");
        Entity cart = new Entity(EntityType.MINECART, at(8, 64, 8));
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, at(9, 64, 8));
        fire(new VehicleMoveEvent(cart, at(8, 64, 8)));
        // Without poke the chunks still load, but nothing is pushed.
        assertTrue(world.getChunkAt(1, 1).isLoaded());
        assertVelocity(0, 0, 0, zombie);
    }

    @Test
    void aCartFlingsAndHurtsWhatItHitsThenTakesItsNewSpeed20TicksLater() throws Exception {
        start(null);
        Entity cart = new Entity(EntityType.MINECART, at(0, 64, 0));
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, at(1, 64, 0));
        assertTrue(fire(new VehicleEntityCollisionEvent(cart, zombie)).isCancelled());
        // The zombie one block east is flung 1.5 along x and 1 upward, and its health falls to 18.
        assertVelocity(1.5, 1, 0, zombie);
        assertEquals(18, zombie.getHealth());
        ticks(19);
        // After 19 ticks the cart still has no speed; the 20th tick sets it to 5 along x.
        assertVelocity(0, 0, 0, cart);
        ticks(1);
        assertVelocity(5, 0, 0, cart);

        Player player = new Player("Steve", at(0, 64, 1));
        // An empty cart hitting a player is not cancelled. Neither is a hit on another minecart,
        // nor a boat hitting a mob.
        assertFalse(fire(new VehicleEntityCollisionEvent(cart, player)).isCancelled());
        assertFalse(fire(new VehicleEntityCollisionEvent(cart, new Entity(EntityType.MINECART, at(-1, 64, 0)))).isCancelled());
        assertFalse(fire(new VehicleEntityCollisionEvent(new Entity(EntityType.BOAT, at(0, 65, 0)), zombie)).isCancelled());
        cart.setPassenger(new Player("Rider", at(0, 64, 0)));
        // Once the cart carries a rider, hitting a player is cancelled and hurts the player just
        // as it hurt the zombie.
        assertTrue(fire(new VehicleEntityCollisionEvent(cart, player)).isCancelled());
        assertEquals(18, player.getHealth());
    }
}

/*
 * Checks a wild dragon's own behaviour. It migrates by colour at a bounded height and hunts the
 * nearest prey with fire breath. It leaves creative and spectator players and dragons of its own
 * colour alone. It retreats from a target it cannot see up close and turns on whoever hits it.
 * Each test places entities in a fresh Game, advances ticks, then asserts position, yaw, target,
 * behaviour state, or the particles and sounds the level recorded.
 */
package com.zalradex.dragonedition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalradex.dragonedition.entity.LoongDragonEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.sheep.Sheep;
import org.junit.jupiter.api.Test;

class WildDragonTest {
	@Test
	void aLoneDragonMigratesTowardsItsColoursSideAboveTheGround() {
		Game game = new Game();
		// The creative player is present but is never hunted.
		game.player(0.5D, 65.0D, 0.5D, true);
		LoongDragonEntity red = game.dragon(false, 0.0D, 95.0D, 0.0D);
		LoongDragonEntity blue = game.dragon(true, 0.0D, 95.0D, 200.0D);
		// 30 rounds of 20 ticks make 600 ticks, with the height checked after each round: 15 to 38
		// above y 65, that is, y 80 to 103.
		for (int i = 0; i < 30; i++) {
			game.tick(20);
			for (LoongDragonEntity dragon : new LoongDragonEntity[] {red, blue}) {
				assertTrue(dragon.getY() >= 65.0D + 15.0D && dragon.getY() <= 65.0D + 38.0D, "height " + dragon.getY());
			}
		}
		assertTrue(red.getZ() > 20.0D, "red z " + red.getZ());
		// Yaw 0 faces positive z, so red must be heading within 60 degrees of the way it moved;
		// blue, starting at z 200, must have moved toward negative z.
		assertTrue(Math.abs(Mth.wrapDegrees(red.getYRot())) < 60.0F, "red yaw " + red.getYRot());
		assertTrue(blue.getZ() < 180.0D, "blue z " + blue.getZ());
		assertEquals(LoongDragonEntity.BEHAVIOR_ROAM, red.getBehaviorState());
	}

	@Test
	void aDragonHuntsTheNearestPreyAndBreathesFireOnIt() {
		Game game = new Game();
		game.player(2.0D, 65.0D, 0.0D, true);
		Sheep sheep = game.add(new Sheep(EntityType.SHEEP, game.level), 10.0D, 65.0D, 0.0D);
		LoongDragonEntity dragon = game.dragon(false, 0.0D, 80.0D, 0.0D);
		// Runs at most 60 ticks, stopping at the first tick the sheep loses health.
		for (int i = 0; i < 60 && sheep.getHealth() == sheep.getMaxHealth(); i++) game.tick(1);
		assertEquals(sheep, dragon.getTarget());
		assertEquals(LoongDragonEntity.BEHAVIOR_COMBAT, dragon.getBehaviorState());
		// A single breath must do exactly 9 damage and set more than 100 fire ticks.
		assertEquals(sheep.getMaxHealth() - 9.0F, sheep.getHealth());
		assertTrue(sheep.getRemainingFireTicks() > 100);
		assertTrue(game.level.particles.contains(ParticleTypes.FLAME));
		assertTrue(game.level.sounds.contains(DragonEditionMod.DRAGON_BREATH));
	}

	@Test
	void creativeAndSpectatorPlayersAndItsOwnColourAreNeverHunted() {
		Game game = new Game();
		game.player(0.0D, 65.0D, 0.0D, true);
		// A survival player in spectator mode, 4 blocks away, must be ignored just like the
		// creative one.
		game.player(4.0D, 65.0D, 0.0D, false).setSpectator(true);
		LoongDragonEntity dragon = game.dragon(false, 0.0D, 80.0D, 0.0D);
		// A second red dragon 10 blocks away must not be targeted, while the blue rival added
		// later, 20 blocks away, must be targeted within 10 ticks.
		game.dragon(false, 10.0D, 80.0D, 0.0D);
		game.tick(20);
		assertNull(dragon.getTarget());
		LoongDragonEntity rival = game.dragon(true, 0.0D, 80.0D, 20.0D);
		game.tick(10);
		assertEquals(rival, dragon.getTarget());
	}

	@Test
	void aTargetItCannotSeeUpCloseMakesItRetreatAndLeaveThatTargetAlone() {
		Game game = new Game();
		// The player is below the ground at y 50, 30 under the dragon and 3 blocks to the side,
		// yet becomes its target within 10 ticks.
		ServerPlayer hidden = game.player(0.0D, 50.0D, 0.0D, false);
		LoongDragonEntity dragon = game.dragon(false, 3.0D, 80.0D, 0.0D);
		game.tick(10);
		assertEquals(hidden, dragon.getTarget());
		// 125 ticks later the dragon must be retreating with no target, and 200 after that must be
		// roaming without taking the same player again.
		game.tick(125);
		assertEquals(LoongDragonEntity.BEHAVIOR_RETREAT, dragon.getBehaviorState());
		assertNull(dragon.getTarget());
		game.tick(200);
		assertNull(dragon.getTarget());
		assertEquals(LoongDragonEntity.BEHAVIOR_ROAM, dragon.getBehaviorState());
	}

	@Test
	void aRoamingDragonTurnsOnWhoeverHitsIt() {
		Game game = new Game();
		ServerPlayer hitter = game.player(0.0D, 65.0D, 0.0D, true);
		LoongDragonEntity dragon = game.dragon(true, 0.0D, 80.0D, 5.0D);
		game.tick(10);
		assertNull(dragon.getTarget());
		// The player is creative and so is never hunted, but hitting the dragon makes them its
		// target within 10 ticks.
		hitter.attack(dragon);
		game.tick(10);
		assertEquals(hitter, dragon.getTarget());
		assertEquals(LoongDragonEntity.BEHAVIOR_COMBAT, dragon.getBehaviorState());
	}
}

/*
 * Checks in three scenarios, each on a fresh Game world, how a dragon treats the players around
 * it. Feeding bonds the dragon, which then follows the feeder and defends them. An active beacon
 * nearby keeps it out of combat until it is hurt. Only certain players can mount it. Each test
 * places players and dragons through Game, calls interactions or damage directly, advances with
 * game.tick and then asserts the dragon's behaviour state, target, health or vehicle.
 */
package com.zalradex.dragonedition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fractalbending.core.storage.BendingUserStore;
import com.zalradex.dragonedition.entity.LoongDragonEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class BondTest {
	@Test
	void aFedDragonFollowsItsFeederAndDefendsThem() {
		Game game = new Game();
		// The feeder is in survival (creative false), so feeding uses up an item and the stack of
		// 2 must drop to 1.
		ServerPlayer feeder = game.player(0.0D, 65.0D, 0.0D, false);
		ItemStack mutton = new ItemStack(Items.MUTTON, 2);
		feeder.setItemInHand(InteractionHand.MAIN_HAND, mutton);
		LoongDragonEntity dragon = game.dragon(false, 20.0D, 75.0D, 0.0D);
		// Health is set low so the heal shows: 20 plus the 8 that one mutton restores gives the 28
		// asserted below.
		dragon.setHealth(20.0F);
		feeder.interactOn(dragon, InteractionHand.MAIN_HAND);
		assertEquals(1, mutton.getCount());
		assertEquals(28.0F, dragon.getHealth());
		assertTrue(game.level.particles.contains(ParticleTypes.HEART));
		// 300 ticks give the dragon time to come in from 20 blocks away and settle within 10
		// blocks of the feeder, who stands at the origin.
		game.tick(300);
		assertEquals(LoongDragonEntity.BEHAVIOR_FOLLOW, dragon.getBehaviorState());
		assertNull(dragon.getTarget());
		assertTrue(Math.hypot(dragon.getX(), dragon.getZ()) < 10.0D, "distance " + Math.hypot(dragon.getX(), dragon.getZ()));
		Cow cow = game.add(new Cow(EntityType.COW, game.level), 5.0D, 65.0D, 0.0D);
		// The damage source is the cow's mob attack, so the cow counts as the one who hurt the
		// feeder, and the dragon must take it as its target within 10 ticks.
		feeder.hurtServer(game.level, cow.damageSources().mobAttack(cow), 1.0F);
		game.tick(10);
		assertEquals(cow, dragon.getTarget());
		assertEquals(LoongDragonEntity.BEHAVIOR_DEFEND, dragon.getBehaviorState());
		// With game time moved on by 1200 ticks and the cow removed, the test expects the dragon
		// to turn on the feeder it had been defending.
		game.level.setGameTime(game.level.getGameTime() + 1_200L);
		cow.discard();
		game.tick(10);
		assertEquals(feeder, dragon.getTarget());
	}

	@Test
	void anActiveBeaconKeepsThePeaceInItsRangeUntilTheDragonIsHurt() {
		Game game = new Game();
		// The beacons differ in their second argument and effect: only the dragon by the first one
		// (2, speed) is expected at peace, while the one with 0 and the one with no effect leave
		// their dragons in combat.
		game.level.placeBeacon(new BlockPos(0, 65, 0), 2, MobEffects.SPEED, true);
		game.level.placeBeacon(new BlockPos(0, 65, 100), 0, MobEffects.SPEED, true);
		game.level.placeBeacon(new BlockPos(0, 65, -100), 3, null, true);
		LoongDragonEntity[] dragons = new LoongDragonEntity[4];
		// Dragons 0 and 1 are 25 and 35 blocks from the first beacon, putting dragon 0 inside its
		// range and dragon 1 outside it.
		double[][] places = {{25.0D, 0.0D}, {35.0D, 0.0D}, {10.0D, 100.0D}, {10.0D, -100.0D}};
		for (int i = 0; i < 4; i++) {
			// A survival player under each dragon gives it someone to fight, so only a beacon can
			// keep it out of combat.
			game.player(places[i][0], 65.0D, places[i][1], false);
			dragons[i] = game.dragon(false, places[i][0], 80.0D, places[i][1]);
		}
		game.tick(50);
		assertEquals(LoongDragonEntity.BEHAVIOR_BEACON, dragons[0].getBehaviorState());
		assertNull(dragons[0].getTarget());
		for (int i = 1; i < 4; i++) assertEquals(LoongDragonEntity.BEHAVIOR_COMBAT, dragons[i].getBehaviorState(), "dragon " + i);
		// The damage source has no attacker, yet being hurt still ends the beacon's peace.
		dragons[0].hurtServer(game.level, new DamageSource(null, null), 1.0F);
		game.tick(10);
		assertEquals(LoongDragonEntity.BEHAVIOR_COMBAT, dragons[0].getBehaviorState());
	}

	@Test
	void onlyAFirebenderOrAPlayerUnderABeaconsEffectMounts() {
		Game game = new Game();
		ServerPlayer plain = game.player(0.0D, 65.0D, 0.0D, true);
		ServerPlayer blessed = game.player(1.0D, 65.0D, 0.0D, true);
		blessed.addEffect(new MobEffectInstance(MobEffects.HASTE, 200, 0, true, true));
		ServerPlayer bender = game.player(2.0D, 65.0D, 0.0D, true);
		BendingUserStore.setElement(bender.getUUID(), "fire");
		bender.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BEEF, 1));
		LoongDragonEntity first = game.dragon(false, 0.0D, 70.0D, 0.0D);
		LoongDragonEntity second = game.dragon(true, 0.0D, 70.0D, 10.0D);
		plain.interactOn(first, InteractionHand.MAIN_HAND);
		// The fourth argument (ambient) is false here but true for blessed's haste, and only
		// blessed mounts, so plain stays on the ground even with an effect.
		plain.addEffect(new MobEffectInstance(MobEffects.SPEED, 200, 0, false, true));
		plain.interactOn(first, InteractionHand.MAIN_HAND);
		assertNull(plain.getVehicle());
		blessed.interactOn(first, InteractionHand.MAIN_HAND);
		assertEquals(first, blessed.getVehicle());
		// first already carries blessed at this point; the bender, holding beef, is expected to
		// stay off it and then to mount second, the blue one.
		bender.interactOn(first, InteractionHand.MAIN_HAND);
		assertNull(bender.getVehicle());
		bender.interactOn(second, InteractionHand.MAIN_HAND);
		assertEquals(second, bender.getVehicle());
	}
}

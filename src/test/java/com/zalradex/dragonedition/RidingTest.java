/*
 * Checks riding from mount to dismount. The dragon is steered through the client's keys, turns to
 * the rider's look, and ignores controls from another player or with non-finite values. Holding
 * attack fires fireballs, and a wild dragon leaves after the ride. Each test gets its own Game
 * through the field and mounts a creative rider carrying an ambient speed effect through rider.
 * Fireballs are counted by the dragon-breath sounds the level recorded. The client is shared
 * between tests, so releaseKeys clears the pressed keys after each one.
 */
package com.zalradex.dragonedition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fractalbending.core.storage.BendingUserStore;
import com.zalradex.dragonedition.entity.LoongDragonEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.sheep.Sheep;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RidingTest {
	/**
	 * JUnit creates a new instance for each test method, so each test gets a fresh world.
	 */
	private final Game game = new Game();

	private ServerPlayer rider(LoongDragonEntity dragon) {
		ServerPlayer rider = this.game.player(dragon.getX(), 65.0D, dragon.getZ(), true);
		// An ambient effect lets the rider mount, as BondTest shows; 10,000 ticks outlasts every
		// test here.
		rider.addEffect(new MobEffectInstance(MobEffects.SPEED, 10_000, 0, true, true));
		rider.interactOn(dragon, InteractionHand.MAIN_HAND);
		// Fails at once if the mount was refused.
		assertEquals(dragon, rider.getVehicle());
		return rider;
	}

	private long fireballs() {
		// Each recorded dragon-breath sound counts as one fireball.
		return this.game.level.sounds.stream().filter(DragonEditionMod.DRAGON_BREATH::equals).count();
	}

	@AfterEach
	void releaseKeys() {
		Minecraft.getInstance().options.keyUp.setDown(false);
		Minecraft.getInstance().options.keyDown.setDown(false);
		Minecraft.getInstance().options.keyAttack.setDown(false);
	}

	@Test
	void theRiderSteersTheDragonFromTheClient() {
		LoongDragonEntity dragon = this.game.dragon(false, 0.0D, 85.0D, 0.0D);
		Minecraft client = this.game.join(rider(dragon));
		// Yaw 180 faces negative z, so with forward held the dragon must pass z -8 within 120
		// ticks.
		client.player.setYRot(180.0F);
		client.options.keyUp.setDown(true);
		this.game.tick(120);
		assertTrue(dragon.getZ() < -8.0D, "z " + dragon.getZ());
		assertEquals(LoongDragonEntity.BEHAVIOR_FOLLOW, dragon.getBehaviorState());
		assertNull(dragon.getTarget());
		client.options.keyUp.setDown(false);
		// Holding back must carry it more than 5 blocks toward positive z over 200 ticks.
		client.options.keyDown.setDown(true);
		double z = dragon.getZ();
		this.game.tick(200);
		assertTrue(dragon.getZ() > z + 5.0D, "z " + dragon.getZ() + " after " + z);
	}

	@Test
	void beforeAnyControlTheDragonTurnsToTheRidersLook() {
		LoongDragonEntity dragon = this.game.dragon(false, 0.0D, 85.0D, 0.0D);
		rider(dragon).setYRot(90.0F);
		this.game.tick(20);
		// With no key input, the dragon's yaw must come within 1 degree of the rider's 90 in 20
		// ticks.
		assertEquals(90.0F, dragon.getYRot(), 1.0F);
	}

	@Test
	void controlsFromAnotherPlayerOrNotFiniteChangeNothing() {
		LoongDragonEntity dragon = this.game.dragon(false, 0.0D, 85.0D, 0.0D);
		ServerPlayer rider = rider(dragon);
		ServerPlayer other = this.game.player(5.0D, 65.0D, 0.0D, true);
		for (int i = 0; i < 40; i++) {
			// The controls come from a player who is not the rider, and the rider's own controls
			// carry a NaN first value; after 40 ticks the dragon must still be within 1 block
			// horizontally of its spawn point.
			dragon.acceptRiderControl(other, 1.0F, 0.0F, true, 0.0F, 0.0F);
			dragon.acceptRiderControl(rider, Float.NaN, 0.0F, true, 0.0F, 0.0F);
			this.game.tick(1);
		}
		assertTrue(Math.hypot(dragon.getX(), dragon.getZ()) < 1.0D, "moved to " + dragon.position());
	}

	@Test
	void holdingAttackFiresAFireballEveryNineTicksThatBurnsWhatItHits() {
		LoongDragonEntity dragon = this.game.dragon(false, 0.0D, 66.0D, 0.0D);
		Sheep sheep = this.game.add(new Sheep(EntityType.SHEEP, this.game.level), 0.0D, 65.0D, -12.0D);
		Minecraft client = this.game.join(rider(dragon));
		// The muzzle sits at 0.48 of the dragon's height; ahead is the horizontal gap from the
		// muzzle to the sheep at z -12. With a width of 3.8, for example, ahead is 12 - 3.23 =
		// 8.77.
		double muzzleY = dragon.getY() + dragon.getBbHeight() * 0.48D;
		double ahead = 12.0D - dragon.getBbWidth() * 0.85D;
		client.player.setYRot(180.0F);
		// The pitch aims down at a point 0.6 above the sheep's feet: atan2 of the drop over the
		// horizontal gap.
		client.player.setXRot((float) Math.toDegrees(Math.atan2(muzzleY - sheep.getY() - 0.6D, ahead)));
		client.options.keyAttack.setDown(true);
		this.game.tick(20);
		// Shots nine ticks apart fit three times into 20 ticks, for example at ticks 1, 10 and 19.
		assertEquals(3L, fireballs());
		client.options.keyAttack.setDown(false);
		// With the key released, another 20 ticks let the fireballs reach the sheep.
		this.game.tick(20);
		assertTrue(sheep.getRemainingFireTicks() > 0);
		assertTrue(sheep.getHealth() < sheep.getMaxHealth());
	}

	@Test
	void onlyTheRiderFiresAndNotWithinTheCooldown() {
		LoongDragonEntity dragon = this.game.dragon(false, 0.0D, 85.0D, 0.0D);
		ServerPlayer rider = rider(dragon);
		ServerPlayer other = this.game.player(5.0D, 65.0D, 0.0D, true);
		BendingUserStore.setElement(other.getUUID(), "fire");
		dragon.shootRiderFireball(other);
		// A firebender who is not riding gets PASS from using an item, and neither call makes a
		// fireball.
		assertEquals(InteractionResult.PASS, other.useItem(InteractionHand.MAIN_HAND));
		assertEquals(0L, fireballs());
		BendingUserStore.setElement(rider.getUUID(), "fire");
		assertEquals(InteractionResult.SUCCESS, rider.useItem(InteractionHand.MAIN_HAND));
		// The rider's use-item shot has just fired, so this direct shot falls within the cooldown
		// and the count stays at 1.
		dragon.shootRiderFireball(rider, 0.0F, 0.0F);
		assertEquals(1L, fireballs());
	}

	@Test
	void afterTheRideTheDragonLeavesUnlessItIsNamed() {
		LoongDragonEntity wild = this.game.dragon(false, 0.0D, 80.0D, 0.0D);
		LoongDragonEntity named = this.game.dragon(true, 20.0D, 80.0D, 0.0D);
		named.setCustomName(Component.literal("Azure"));
		ServerPlayer first = rider(wild);
		ServerPlayer second = rider(named);
		// Both riders mount, and after 5 ticks both dismount.
		this.game.tick(5);
		first.stopRiding();
		second.stopRiding();
		this.game.tick(100);
		// 100 ticks after the dismount, the unnamed dragon has climbed above y 85, 5 above its
		// spawn height, and is retreating.
		assertTrue(wild.getY() > 85.0D);
		assertEquals(LoongDragonEntity.BEHAVIOR_RETREAT, wild.getBehaviorState());
		this.game.tick(170);
		// After 270 ticks in all it has been removed, while the named one is still alive in the
		// level.
		assertTrue(wild.isRemoved());
		assertTrue(named.isAlive() && named.level().getEntities().contains(named));
	}
}

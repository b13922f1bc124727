/*
 * Checks that a dragon survives a save and load. Its data must round-trip unchanged, its colour,
 * scale and health must carry over, and its behaviour must resume. A second test checks that
 * damaged bond data loads as no bond and that an out-of-range variant wraps. reload builds a
 * dragon as if loaded from disk and loads the saved values into it without adding it to the level.
 */
package com.zalradex.dragonedition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalradex.dragonedition.entity.LoongDragonEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.junit.jupiter.api.Test;

class SaveTest {
	private static LoongDragonEntity reload(Game game, ValueOutput saved) {
		LoongDragonEntity loaded = DragonEditionMod.LOONG_DRAGON.create(game.level, EntitySpawnReason.LOAD);
		loaded.load(new ValueInput(saved.values));
		return loaded;
	}

	@Test
	void aSavedDragonLoadsAsTheSameDragon() {
		Game game = new Game();
		// The feeder stands below the ground at y 50; as WildDragonTest shows, a target the dragon
		// cannot see up close makes it retreat, here within 130 ticks.
		ServerPlayer feeder = game.player(0.0D, 50.0D, 0.0D, false);
		LoongDragonEntity dragon = game.dragon(true, 3.0D, 80.0D, 0.0D);
		// 41.5 plus the 8 that one beef restores gives the 49.5 asserted after the reload.
		dragon.setHealth(41.5F);
		game.tick(130);
		assertEquals(LoongDragonEntity.BEHAVIOR_RETREAT, dragon.getBehaviorState());
		feeder.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BEEF, 1));
		feeder.interactOn(dragon, InteractionHand.MAIN_HAND);
		ValueOutput saved = new ValueOutput();
		dragon.saveWithoutId(saved);
		LoongDragonEntity loaded = reload(game, saved);
		ValueOutput resaved = new ValueOutput();
		loaded.saveWithoutId(resaved);
		// Saving the loaded copy must give identical values, so a round trip neither loses nor
		// adds anything.
		assertEquals(saved.values, resaved.values);
		assertTrue(loaded.isBlue());
		assertEquals(dragon.getScale(), loaded.getScale());
		assertEquals(49.5F, loaded.getHealth());
		// The original is removed before the copy is added, so only the copy acts; it must keep
		// retreating for a while and then follow its feeder.
		dragon.discard();
		game.level.addFreshEntity(loaded);
		game.tick(10);
		assertEquals(LoongDragonEntity.BEHAVIOR_RETREAT, loaded.getBehaviorState());
		game.tick(200);
		assertEquals(LoongDragonEntity.BEHAVIOR_FOLLOW, loaded.getBehaviorState());
	}

	@Test
	void aDamagedBondLoadsAsNoBondAndAVariantOutOfRangeWraps() {
		Game game = new Game();
		ValueOutput saved = new ValueOutput();
		game.dragon(false, 0.0D, 80.0D, 0.0D).saveWithoutId(saved);
		// A bond that is not a valid player id must be dropped when the data is saved again.
		saved.putString("BondedPlayer", "not-a-player");
		// Variants 3 and -2 load as blue and red, which is what wrapping by 2 gives: 3 becomes 1
		// and -2 becomes 0.
		saved.putInt("Variant", 3);
		ValueOutput resaved = new ValueOutput();
		LoongDragonEntity loaded = reload(game, saved);
		loaded.saveWithoutId(resaved);
		assertFalse(resaved.values.containsKey("BondedPlayer"));
		assertTrue(loaded.isBlue());
		saved.putInt("Variant", -2);
		assertFalse(reload(game, saved).isBlue());
	}
}

/*
 * Checks how dragons come into the world. A spawn director adds one dragon near a player every 200
 * ticks in the dragon biomes. The natural spawner uses the mod's entries, and the natural spawn
 * rule needs a dragon biome and no other dragon nearby. Genetics fix colour, size and health when
 * the dragon spawns. Time is jumped with setGameTime so that the single tick that follows lands on
 * the tick being tested, and dragons are found by their class in the level.
 */
package com.zalradex.dragonedition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalradex.dragonedition.entity.LoongDragonEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

class SpawningTest {
	private static List<LoongDragonEntity> dragons(Game game) {
		return game.level.getEntitiesOfClass(LoongDragonEntity.class, null);
	}

	@Test
	void theDirectorSpawnsOneDragonByBiomeEvery200TicksOutsideAnyTerritory() {
		// Badlands must give a red dragon, pale_garden a blue one, and plains none.
		for (String biome : new String[] {"badlands", "pale_garden", "plains"}) {
			Game game = new Game(biome);
			game.player(0.5D, 65.0D, 0.5D, false);
			// Setting the time to 199 and ticking once tests the 200-tick boundary.
			game.level.setGameTime(199L);
			game.tick(1);
			if (biome.equals("plains")) {
				assertTrue(dragons(game).isEmpty());
				continue;
			}
			LoongDragonEntity dragon = dragons(game).get(0);
			assertEquals(biome.equals("pale_garden"), dragon.isBlue());
			assertEquals(69.0D, dragon.getY());
			double distance = Math.hypot(dragon.getX() - 0.5D, dragon.getZ() - 0.5D);
			// The horizontal distance from the player at (0.5, 0.5) must lie between 27 and 73.
			assertTrue(distance >= 27.0D && distance <= 73.0D, "distance " + distance);
			// The tick to 600 lands on another multiple of 200, yet the count stays at 1, since
			// the dragon already there marks the area as its territory.
			game.level.setGameTime(599L);
			game.tick(1);
			assertEquals(1, dragons(game).size());
		}
	}

	@Test
	void theNaturalSpawnerUsesTheModsSpawnEntriesAndRule() {
		Game game = new Game();
		game.player(0.5D, 65.0D, 0.5D, false);
		// After the tick to 400, exactly one dragon must be present, at y 65, one block above the
		// ground at 64 rather than the director's 69.
		game.level.setGameTime(399L);
		game.tick(1);
		assertEquals(1, dragons(game).size());
		assertEquals(65.0D, dragons(game).get(0).getY());
	}

	@Test
	void theNaturalSpawnRuleWantsADragonBiomeAndNoOtherDragonNearby() {
		Game plains = new Game("plains");
		Game badlands = new Game();
		BlockPos pos = new BlockPos(0, 65, 0);
		RandomSource random = RandomSource.create();
		// NATURAL spawns are refused in plains, while SPAWN_ITEM_USE in plains and
		// CHUNK_GENERATION in badlands are allowed.
		assertFalse(LoongDragonEntity.checkNaturalSpawn(DragonEditionMod.LOONG_DRAGON, plains.level, EntitySpawnReason.NATURAL, pos, random));
		assertTrue(LoongDragonEntity.checkNaturalSpawn(DragonEditionMod.LOONG_DRAGON, plains.level, EntitySpawnReason.SPAWN_ITEM_USE, pos, random));
		assertTrue(LoongDragonEntity.checkNaturalSpawn(DragonEditionMod.LOONG_DRAGON, badlands.level, EntitySpawnReason.CHUNK_GENERATION, pos, random));
		badlands.dragon(false, 300.0D, 90.0D, 0.0D);
		// A dragon 300 blocks away still counts as nearby and blocks a NATURAL spawn.
		assertFalse(LoongDragonEntity.checkNaturalSpawn(DragonEditionMod.LOONG_DRAGON, badlands.level, EntitySpawnReason.NATURAL, pos, random));
	}

	@Test
	void geneticsGiveColourBySpawnSizeAndHealth() {
		Game game = new Game("pale_garden");
		LoongDragonEntity natural = DragonEditionMod.LOONG_DRAGON.create(game.level, EntitySpawnReason.NATURAL);
		natural.finalizeSpawn(game.level, game.level.getCurrentDifficultyAt(BlockPos.containing(0, 65, 0)), EntitySpawnReason.NATURAL, null);
		assertTrue(natural.isBlue());
		assertEquals("Blue Dragon", natural.getName().getString());
		natural.setCustomName(Component.literal("Azure"));
		assertEquals("Azure", natural.getName().getString());
		// Created for LOAD with no finalizeSpawn, then added and ticked once, yet it must still
		// get the same genetics.
		LoongDragonEntity unspawned = game.add(DragonEditionMod.LOONG_DRAGON.create(game.level, EntitySpawnReason.LOAD), 0.0D, 90.0D, 0.0D);
		game.tick(1);
		for (LoongDragonEntity dragon : List.of(natural, unspawned)) {
			double size = dragon.getAttribute(Attributes.SCALE).getBaseValue();
			// Size falls within 0.72 to 2.8 but never strictly between 1.4 and 1.44.
			assertTrue(size >= 0.72D && size <= 2.8D && (size <= 1.4D || size >= 1.44D), "size " + size);
			// Max health is 65 + 25 × size, for example 90 at size 1 and 135 at 2.8; the dragon
			// starts at full health, and its width is 3.8 × size.
			assertEquals(65.0D + 25.0D * size, dragon.getMaxHealth(), 1.0E-4D);
			assertEquals(dragon.getMaxHealth(), dragon.getHealth());
			assertEquals(3.8D * size, dragon.getBbWidth(), 1.0E-4D);
		}
	}
}

/*
 * Runs from the end-of-level tick hook and walks the level's players in list order until one spawn
 * succeeds. For each player it samples random columns in a ring around them, filters them by
 * loaded chunk, biome and world border, then checks for an existing dragon nearby. A surviving
 * candidate is created, placed four blocks above the surface, checked for clearance and finalized
 * before it is added.
 */
package com.zalradex.dragonedition;

import com.zalradex.dragonedition.entity.LoongDragonEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Periodically tries to spawn a Loong in a dragon biome near a player, at most
 * one per tick cycle and never inside another dragon's territory.
 */
public final class DragonSpawnDirector {
	private DragonSpawnDirector() {
	}

	public static void tick(ServerLevel level) {
		// Game time modulo 200 makes this run once every 200 ticks, 10 seconds at the normal 20
		// ticks per second.
		if (level.getGameTime() % 200L != 0L || level.players().isEmpty()) {
			return;
		}

		for (ServerPlayer player : level.players()) {
			// The first success ends the cycle, so later players in the list get no attempt this
			// time.
			if (trySpawnNear(level, player)) {
				return;
			}
		}
	}

	private static boolean trySpawnNear(ServerLevel level, ServerPlayer player) {
		for (int attempt = 0; attempt < 24; attempt++) {
			double angle = player.getRandom().nextDouble() * Math.PI * 2.0D;
			// Distance ranges from 28 to 72 blocks; a random 0.5 gives 28 + 22 = 50.
			double distance = 28.0D + player.getRandom().nextDouble() * 44.0D;
			int x = Mth.floor(player.getX() + Math.cos(angle) * distance);
			int z = Mth.floor(player.getZ() + Math.sin(angle) * distance);
			// The player's Y only selects the column; the height comes from the heightmap below.
			BlockPos probe = new BlockPos(x, player.getBlockY(), z);
			if (!level.hasChunkAt(probe)) {
				continue;
			}

			BlockPos surface = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, probe);
			if (!isDragonBiome(level, surface) || !level.getWorldBorder().isWithinBounds(surface)) {
				continue;
			}

			Vec3 spawnPoint = Vec3.atBottomCenterOf(surface).add(0.0D, 4.0D, 0.0D);
			// Any existing dragon within this territory cancels spawning near this player.
			AABB territory = AABB.ofSize(spawnPoint, 768.0D, 256.0D, 768.0D);
			// Returns false instead of continuing, so this player's remaining attempts are
			// abandoned and the tick loop moves on to the next player.
			if (!level.getEntitiesOfClass(LoongDragonEntity.class, territory).isEmpty()) {
				return false;
			}

			LoongDragonEntity dragon = DragonEditionMod.LOONG_DRAGON.create(level, EntitySpawnReason.NATURAL);
			// A null creation just consumes one of the 24 attempts.
			if (dragon == null) {
				continue;
			}
			dragon.snapTo(spawnPoint, player.getRandom().nextFloat() * 360.0F, 0.0F);
			// Inflating by one block requires a full block of free space around the hitbox, not
			// just room for it.
			if (!level.noCollision(dragon, dragon.getBoundingBox().inflate(1.0D))) {
				continue;
			}
			dragon.finalizeSpawn(level, level.getCurrentDifficultyAt(surface), EntitySpawnReason.NATURAL, null);
			// If the level rejects the entity, the loop keeps trying the remaining attempts.
			if (level.addFreshEntity(dragon)) {
				DragonEditionMod.LOGGER.info(
					"Spawned a natural {} dragon at {}",
					dragon.isBlue() ? "blue" : "red",
					surface
				);
				return true;
			}
		}
		return false;
	}

	/**
	 * Accepts the same four biomes that receive spawn entries in DragonEditionMod.
	 */
	private static boolean isDragonBiome(ServerLevel level, BlockPos pos) {
		return level.getBiome(pos).is(Biomes.BADLANDS)
			|| level.getBiome(pos).is(Biomes.ERODED_BADLANDS)
			|| level.getBiome(pos).is(Biomes.WOODED_BADLANDS)
			|| level.getBiome(pos).is(Biomes.PALE_GARDEN);
	}
}

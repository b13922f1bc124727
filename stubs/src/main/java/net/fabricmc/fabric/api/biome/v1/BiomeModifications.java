// Host stand-in (stubs/), not Fabric's code: the spawn entries added to biomes, read by the natural spawner.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;

public final class BiomeModifications {
	private static final List<Spawn> SPAWNS = new ArrayList<>();

	public static void addSpawn(Predicate<ResourceKey<Biome>> biomes, MobCategory category, EntityType<?> type, int weight, int minGroupSize, int maxGroupSize) {
		// The category and group sizes are dropped in this stub. Fabric's version keeps them in
		// the spawn entry it adds.
		SPAWNS.add(new Spawn(biomes, type, weight));
	}

	public static List<Spawn> spawnsIn(ResourceKey<Biome> biome) {
		return SPAWNS.stream().filter(spawn -> spawn.biomes.test(biome)).toList();
	}

	public record Spawn(Predicate<ResourceKey<Biome>> biomes, EntityType<?> type, int weight) {
	}
}

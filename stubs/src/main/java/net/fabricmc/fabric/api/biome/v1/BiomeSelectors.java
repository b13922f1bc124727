// Host stand-in (stubs/), not Fabric's code.
package net.fabricmc.fabric.api.biome.v1;

import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public final class BiomeSelectors {
	@SafeVarargs
	public static Predicate<ResourceKey<Biome>> includeByKey(ResourceKey<Biome>... keys) {
		// Tests a biome key directly, whereas Fabric's includeByKey returns a predicate over a
		// BiomeSelectionContext.
		return Set.of(keys)::contains;
	}
}

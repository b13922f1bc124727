// Host stand-in (stubs/), not Minecraft's code: the biome keys the mod and the host name.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Biomes {
	public static final ResourceKey<Biome> BADLANDS = named("badlands");
	public static final ResourceKey<Biome> ERODED_BADLANDS = named("eroded_badlands");
	public static final ResourceKey<Biome> WOODED_BADLANDS = named("wooded_badlands");
	public static final ResourceKey<Biome> PALE_GARDEN = named("pale_garden");
	public static final ResourceKey<Biome> PLAINS = named("plains");

	public static ResourceKey<Biome> named(String name) {
		return ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name));
	}
}

// Host stand-in (stubs/), not Minecraft's code: the keys of the registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.biome.Biome;

public final class Registries {
	private static final Identifier ROOT = Identifier.withDefaultNamespace("root");
	public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = new ResourceKey<>(ROOT, Identifier.withDefaultNamespace("entity_type"));
	public static final ResourceKey<Registry<Biome>> BIOME = new ResourceKey<>(ROOT, Identifier.withDefaultNamespace("worldgen/biome"));
}

// Host stand-in (stubs/), not Minecraft's code: a biome is known by its key only.
package net.minecraft.world.level.biome;

public final class Biome {
}

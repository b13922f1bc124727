// Host stand-in (stubs/), not Minecraft's code: on the flat terrain every heightmap is the ground.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
	public enum Types {
		MOTION_BLOCKING,
		MOTION_BLOCKING_NO_LEAVES
	}
}

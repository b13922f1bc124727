// Host stand-in (stubs/), not Minecraft's code: ON_GROUND spawns stand on the surface.
package net.minecraft.world.entity;

public enum SpawnPlacementTypes {
	ON_GROUND
}

// Host stand-in (stubs/), not Minecraft's code.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
	NATURAL,
	CHUNK_GENERATION,
	SPAWN_ITEM_USE,
	COMMAND,
	LOAD
}

// Host stand-in (stubs/), not Minecraft's code: the id of one synched value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {
}

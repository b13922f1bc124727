// Host stand-in (stubs/), not Minecraft's code: a registered value with its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key, T value) {
	public boolean is(ResourceKey<T> other) {
		return this.key.equals(other);
	}
}

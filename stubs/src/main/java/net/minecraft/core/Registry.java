// Host stand-in (stubs/), not Minecraft's code: a registry is a map from id to value.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
	private final Map<Identifier, T> values = new LinkedHashMap<>();

	/**
	 * Never frozen here; Minecraft throws once a registry is frozen.
	 */
	public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
		if (registry.values.putIfAbsent(id, value) != null) throw new IllegalStateException("Registered twice: " + id);
		return value;
	}

	public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		return register(registry, key.location(), value);
	}

	public T getValue(Identifier id) {
		return this.values.get(id);
	}
}

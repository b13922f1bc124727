// Host stand-in (stubs/), not Minecraft's code: saved data is a map of named values.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A class over a public map; Minecraft's ValueOutput is an interface.
 */
public final class ValueOutput {
	public final Map<String, Object> values = new LinkedHashMap<>();

	public void putInt(String key, int value) {
		this.values.put(key, value);
	}

	public void putLong(String key, long value) {
		this.values.put(key, value);
	}

	public void putFloat(String key, float value) {
		this.values.put(key, value);
	}

	public void putDouble(String key, double value) {
		this.values.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		this.values.put(key, value);
	}

	public void putString(String key, String value) {
		this.values.put(key, value);
	}
}

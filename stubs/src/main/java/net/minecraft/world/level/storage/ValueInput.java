// Host stand-in (stubs/), not Minecraft's code: reads saved values; a missing or mistyped one gives the fallback.
package net.minecraft.world.level.storage;

import java.util.Map;

/**
 * Reads saved values by key; a number saved as another type gives the fallback here, where
 * Minecraft converts numeric tags.
 */
public final class ValueInput {
	private final Map<String, Object> values;

	public ValueInput(Map<String, Object> values) {
		this.values = values;
	}

	private <T> T get(String key, Class<T> type, T fallback) {
		Object value = this.values.get(key);
		return type.isInstance(value) ? type.cast(value) : fallback;
	}

	public int getIntOr(String key, int fallback) {
		return get(key, Integer.class, fallback);
	}

	public long getLongOr(String key, long fallback) {
		return get(key, Long.class, fallback);
	}

	public float getFloatOr(String key, float fallback) {
		return get(key, Float.class, fallback);
	}

	public double getDoubleOr(String key, double fallback) {
		return get(key, Double.class, fallback);
	}

	public boolean getBooleanOr(String key, boolean fallback) {
		return get(key, Boolean.class, fallback);
	}

	public String getStringOr(String key, String fallback) {
		return get(key, String.class, fallback);
	}
}

// Host stand-in (stubs/), not Minecraft's code: the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
	public static final float DEG_TO_RAD = (float) (Math.PI / 180.0D);
	public static final float RAD_TO_DEG = 180.0F / (float) Math.PI;

	/**
	 * Minecraft's Mth.sin and cos read a 65536-entry table, so their results are approximate; this
	 * stub calls Math directly.
	 */
	public static float sin(float value) {
		return (float) Math.sin(value);
	}

	public static float cos(float value) {
		return (float) Math.cos(value);
	}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}

	public static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	public static double clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}

	public static float wrapDegrees(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F) wrapped -= 360.0F;
		if (wrapped < -180.0F) wrapped += 360.0F;
		return wrapped;
	}

	public static float approachDegrees(float current, float target, float step) {
		return current + clamp(wrapDegrees(target - current), -step, step);
	}

	public static float lerp(float delta, float start, float end) {
		return start + delta * (end - start);
	}

	public static float rotLerp(float delta, float start, float end) {
		return start + delta * wrapDegrees(end - start);
	}
}

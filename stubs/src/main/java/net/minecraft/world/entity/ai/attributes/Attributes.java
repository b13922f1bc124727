// Host stand-in (stubs/), not Minecraft's code.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
	/**
	 * These have no min or max bounds, unlike Minecraft's ranged attributes.
	 */
	public static final Attribute MAX_HEALTH = new Attribute("max_health", 20.0D);
	public static final Attribute FOLLOW_RANGE = new Attribute("follow_range", 32.0D);
	public static final Attribute FLYING_SPEED = new Attribute("flying_speed", 0.4D);
	public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage", 2.0D);
	public static final Attribute CAMERA_DISTANCE = new Attribute("camera_distance", 4.0D);
	public static final Attribute SCALE = new Attribute("scale", 1.0D);
}

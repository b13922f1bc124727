// Host stand-in (stubs/), not Minecraft's code: the beacon's effects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class MobEffects {
	public static final Holder<MobEffect> SPEED = named("speed");
	public static final Holder<MobEffect> HASTE = named("haste");
	public static final Holder<MobEffect> RESISTANCE = named("resistance");
	public static final Holder<MobEffect> JUMP_BOOST = named("jump_boost");
	public static final Holder<MobEffect> STRENGTH = named("strength");
	public static final Holder<MobEffect> REGENERATION = named("regeneration");

	private static Holder<MobEffect> named(String name) {
		Identifier id = Identifier.withDefaultNamespace(name);
		return new Holder<>(new ResourceKey<>(Identifier.withDefaultNamespace("mob_effect"), id), new MobEffect());
	}
}

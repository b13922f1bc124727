// Host stand-in (stubs/), not Minecraft's code: an effect on an entity for some ticks.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffectInstance {
	private final Holder<MobEffect> effect;
	private int duration;
	private final boolean ambient;

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
		this.effect = effect;
		this.duration = duration;
		this.ambient = ambient;
	}

	public Holder<MobEffect> getEffect() {
		return this.effect;
	}

	public boolean isAmbient() {
		return this.ambient;
	}

	/** Counts a tick down; false once it has run out. */
	public boolean tick() {
		return --this.duration > 0;
	}
}

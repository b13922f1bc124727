// Host stand-in (stubs/), not Minecraft's code: an attribute's base value (the stand-in has no modifiers).
package net.minecraft.world.entity.ai.attributes;

public final class AttributeInstance {
	private double baseValue;

	public AttributeInstance(double baseValue) {
		this.baseValue = baseValue;
	}

	public double getBaseValue() {
		return this.baseValue;
	}

	public void setBaseValue(double baseValue) {
		this.baseValue = baseValue;
	}

	public double getValue() {
		return this.baseValue;
	}
}

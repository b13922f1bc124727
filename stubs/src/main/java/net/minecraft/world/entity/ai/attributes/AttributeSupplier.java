// Host stand-in (stubs/), not Minecraft's code: an entity type's attributes and their base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;

public final class AttributeSupplier {
	/** The default attributes per entity type. */
	public static final Map<EntityType<?>, AttributeSupplier> DEFAULTS = new HashMap<>();
	public final Map<Attribute, Double> baseValues;

	private AttributeSupplier(Map<Attribute, Double> baseValues) {
		this.baseValues = Map.copyOf(baseValues);
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

		public Builder add(Attribute attribute) {
			return add(attribute, attribute.defaultValue());
		}

		public Builder add(Attribute attribute, double value) {
			this.baseValues.put(attribute, value);
			return this;
		}

		public AttributeSupplier build() {
			return new AttributeSupplier(this.baseValues);
		}
	}
}

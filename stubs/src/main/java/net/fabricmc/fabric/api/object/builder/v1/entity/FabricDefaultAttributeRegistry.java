// Host stand-in (stubs/), not Fabric's code.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public final class FabricDefaultAttributeRegistry {
	public static void register(EntityType<? extends LivingEntity> type, AttributeSupplier.Builder attributes) {
		// A repeat registration throws here, whereas Fabric's overrides the earlier entry.
		if (AttributeSupplier.DEFAULTS.putIfAbsent(type, attributes.build()) != null) throw new IllegalStateException("Attributes registered twice");
	}
}

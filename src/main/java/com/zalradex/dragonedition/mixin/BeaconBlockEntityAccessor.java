/*
 * Mixin accessor that reads a BeaconBlockEntity's levels and primaryPower fields through the
 * prefixed getters. The primary power getter may return null.
 */
package com.zalradex.dragonedition.mixin;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BeaconBlockEntity.class)
public interface BeaconBlockEntityAccessor {
	@Accessor("levels")
	int dragonEdition$getLevels();

	@Accessor("primaryPower")
	@Nullable Holder<MobEffect> dragonEdition$getPrimaryPower();
}

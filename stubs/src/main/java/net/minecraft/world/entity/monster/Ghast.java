// Host stand-in (stubs/), not Minecraft's code: a flying mob: no fall, moves by its motion, which then slows.
package net.minecraft.world.entity.monster;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's ghast, this stub adds no goals, so it never roams or shoots fireballs.
 */
public class Ghast extends Mob {
	private static final EntityDataAccessor<Boolean> DATA_IS_CHARGING = SynchedEntityData.defineId(Ghast.class, EntityDataSerializers.BOOLEAN);

	public Ghast(EntityType<? extends Ghast> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return createMobAttributes().add(Attributes.MAX_HEALTH, 10.0D).add(Attributes.FOLLOW_RANGE, 100.0D)
			.add(Attributes.CAMERA_DISTANCE, 8.0D).add(Attributes.FLYING_SPEED, 0.06D);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder data) {
		super.defineSynchedData(data);
		data.define(DATA_IS_CHARGING, false);
	}

	public boolean isCharging() {
		return this.entityData.get(DATA_IS_CHARGING);
	}

	@Override
	protected void travel() {
		move(getDeltaMovement());
		setDeltaMovement(getDeltaMovement().scale(0.91D));
	}
}

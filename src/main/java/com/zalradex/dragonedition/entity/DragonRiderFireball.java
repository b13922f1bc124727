package com.zalradex.dragonedition.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A rider's fireball: owned by the dragon, it never hits the dragon or whoever rides it. */
public final class DragonRiderFireball extends SmallFireball {
	public DragonRiderFireball(Level level, LoongDragonEntity dragon, Vec3 direction) {
		super(level, dragon, direction);
	}

	@Override
	protected boolean canHitEntity(Entity target) {
		return super.canHitEntity(target) && target.getVehicle() != this.getOwner();
	}
}

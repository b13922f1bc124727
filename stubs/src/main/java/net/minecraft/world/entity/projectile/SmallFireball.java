// Host stand-in (stubs/), not Minecraft's code: flies along its motion; the first entity it may hit takes damage and fire; terrain puts it out.
package net.minecraft.world.entity.projectile;

import java.util.Comparator;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Moves each server tick, hitting the nearest living entity other than its owner on its path, or
 * ending at terrain.
 */
public class SmallFireball extends Entity {
	private static final double ACCELERATION = 0.1D;
	private final Entity owner;

	public SmallFireball(Level level, LivingEntity owner, Vec3 movement) {
		super(EntityType.SMALL_FIREBALL, level);
		this.owner = owner;
		setPos(owner.getX(), owner.getY(), owner.getZ());
		setDeltaMovement(movement.normalize().scale(ACCELERATION));
	}

	public Entity getOwner() {
		return this.owner;
	}

	protected boolean canHitEntity(Entity target) {
		return target != this.owner && target instanceof LivingEntity && target.isAlive();
	}

	@Override
	public void tick() {
		super.tick();
		if (!(level() instanceof ServerLevel server)) return;
		Vec3 motion = getDeltaMovement();
		AABB box = getBoundingBox();
		AABB moved = box.move(motion);
		AABB path = new AABB(Math.min(box.minX, moved.minX), Math.min(box.minY, moved.minY), Math.min(box.minZ, moved.minZ),
			Math.max(box.maxX, moved.maxX), Math.max(box.maxY, moved.maxY), Math.max(box.maxZ, moved.maxZ));
		Entity hit = server.getEntitiesOfClass(Entity.class, path, this::canHitEntity).stream()
			.min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
		if (hit != null) {
			hit.igniteForSeconds(5.0F);
			hit.hurtServer(server, damageSources().fireball(this, this.owner), 5.0F);
			discard();
			return;
		}
		Vec3 next = position().add(motion);
		// Striking terrain only removes the fireball here, while Minecraft's small fireball can
		// also set the struck block alight.
		if (!server.noCollision(this, moved) || !server.hasChunkAt(BlockPos.containing(next))) {
			discard();
			return;
		}
		setPos(next.x, next.y, next.z);
		setDeltaMovement(motion.add(motion.normalize().scale(ACCELERATION)).scale(0.95D));
	}
}

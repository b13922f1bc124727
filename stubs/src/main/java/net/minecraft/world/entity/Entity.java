// Host stand-in (stubs/), not Minecraft's code: position, box, motion, rotation, riding, synched data, fire and saving.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	private final EntityType<?> type;
	private final Level level;
	private int id = NEXT_ID.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	protected final RandomSource random = RandomSource.create();
	protected final SynchedEntityData entityData;
	public int tickCount;
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float yRot;
	private float xRot;
	public float yRotO;
	public float xRotO;
	private final List<Entity> passengers = new ArrayList<>();
	private Entity vehicle;
	private Component customName;
	private int remainingFireTicks;
	private boolean removed;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder data = new SynchedEntityData.Builder();
		defineSynchedData(data);
		this.entityData = data.build();
	}

	protected void defineSynchedData(SynchedEntityData.Builder data) {
	}

	public EntityType<?> getType() {
		return this.type;
	}

	public Level level() {
		return this.level;
	}

	public int getId() {
		return this.id;
	}

	public UUID getUUID() {
		return this.uuid;
	}

	public RandomSource getRandom() {
		return this.random;
	}

	public double getX() {
		return this.position.x;
	}

	public double getY() {
		return this.position.y;
	}

	public double getZ() {
		return this.position.z;
	}

	public Vec3 position() {
		return this.position;
	}

	public int getBlockX() {
		return Mth.floor(getX());
	}

	public int getBlockY() {
		return Mth.floor(getY());
	}

	public int getBlockZ() {
		return Mth.floor(getZ());
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(this.position);
	}

	public void setPos(double x, double y, double z) {
		this.position = new Vec3(x, y, z);
	}

	public void snapTo(Vec3 pos, float yRot, float xRot) {
		setPos(pos.x, pos.y, pos.z);
		this.yRot = this.yRotO = yRot;
		this.xRot = this.xRotO = xRot;
	}

	public void setOldPosAndRot() {
		// Only the rotations are kept as old values. Minecraft's setOldPosAndRot also records the
		// old x, y and z used for interpolation.
		this.yRotO = this.yRot;
		this.xRotO = this.xRot;
	}

	public float getScale() {
		return 1.0F;
	}

	public float getBbWidth() {
		return this.type.getWidth() * getScale();
	}

	public float getBbHeight() {
		return this.type.getHeight() * getScale();
	}

	public AABB getBoundingBox() {
		double half = getBbWidth() / 2.0D;
		return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + getBbHeight(), getZ() + half);
	}

	public Vec3 getEyePosition() {
		return this.position.add(0.0D, getBbHeight() * 0.85D, 0.0D);
	}

	public Vec3 getDeltaMovement() {
		return this.deltaMovement;
	}

	public void setDeltaMovement(Vec3 motion) {
		this.deltaMovement = motion;
	}

	/** Moves by the motion; the terrain stops a fall on its surface. */
	public void move(Vec3 motion) {
		// Only the flat ground surface stops a downward move here. Minecraft's move collides with
		// block shapes on every axis.
		Vec3 next = this.position.add(motion);
		double surface = this.level.groundHeight + 1.0D;
		if (motion.y < 0.0D && getY() >= surface && next.y < surface) {
			next = new Vec3(next.x, surface, next.z);
			this.deltaMovement = this.deltaMovement.multiply(1.0D, 0.0D, 1.0D);
		}
		setPos(next.x, next.y, next.z);
	}

	public float getYRot() {
		return this.yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public float getXRot() {
		return this.xRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	public Vec3 getLookAngle() {
		float yaw = -this.yRot * Mth.DEG_TO_RAD;
		float pitch = this.xRot * Mth.DEG_TO_RAD;
		return new Vec3(Mth.sin(yaw) * Mth.cos(pitch), -Mth.sin(pitch), Mth.cos(yaw) * Mth.cos(pitch));
	}

	public double getRandomX(double scale) {
		return getX() + (2.0D * this.random.nextDouble() - 1.0D) * getBbWidth() * scale;
	}

	public double getRandomZ(double scale) {
		return getZ() + (2.0D * this.random.nextDouble() - 1.0D) * getBbWidth() * scale;
	}

	public double distanceToSqr(double x, double y, double z) {
		return this.position.distanceToSqr(new Vec3(x, y, z));
	}

	public double distanceToSqr(Entity other) {
		return this.position.distanceToSqr(other.position);
	}

	public void tick() {
		// Only counts the fire down, so a burning entity takes no damage here, unlike in
		// Minecraft's base tick.
		if (this.remainingFireTicks > 0) this.remainingFireTicks--;
	}

	public boolean isAlive() {
		return !this.removed;
	}

	public boolean isRemoved() {
		return this.removed;
	}

	public void discard() {
		this.removed = true;
		new ArrayList<>(this.passengers).forEach(Entity::stopRiding);
		stopRiding();
	}

	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		return false;
	}

	public DamageSources damageSources() {
		return new DamageSources();
	}

	public void playSound(SoundEvent sound, float volume, float pitch) {
		if (sound != null) this.level.sounds.add(sound);
	}

	public void igniteForSeconds(float seconds) {
		this.remainingFireTicks = Math.max(this.remainingFireTicks, (int) (seconds * 20.0F));
	}

	public int getRemainingFireTicks() {
		return this.remainingFireTicks;
	}

	/**
	 * Ignores force and sendEvent and checks no riding rules. It therefore accepts a vehicle that
	 * already rides this entity, which Minecraft refuses.
	 */
	public boolean startRiding(Entity vehicle, boolean force, boolean sendEvent) {
		if (vehicle == this.vehicle) return false;
		stopRiding();
		this.vehicle = vehicle;
		vehicle.passengers.add(this);
		return true;
	}

	public void stopRiding() {
		Entity old = this.vehicle;
		if (old == null) return;
		this.vehicle = null;
		old.removePassenger(this);
	}

	protected void removePassenger(Entity passenger) {
		this.passengers.remove(passenger);
	}

	public Entity getVehicle() {
		return this.vehicle;
	}

	public Entity getFirstPassenger() {
		return this.passengers.isEmpty() ? null : this.passengers.get(0);
	}

	public boolean isVehicle() {
		return !this.passengers.isEmpty();
	}

	public LivingEntity getControllingPassenger() {
		return null;
	}

	public Vec3 getPassengerRidingPosition(Entity passenger) {
		return this.position.add(0.0D, getBbHeight(), 0.0D);
	}

	public boolean isClientAuthoritative() {
		return false;
	}

	public Component getCustomName() {
		return this.customName;
	}

	public void setCustomName(Component name) {
		this.customName = name;
	}

	public boolean hasCustomName() {
		return this.customName != null;
	}

	public Component getName() {
		// Falls back to the class's simple name, whereas Minecraft's falls back to the entity
		// type's name.
		return hasCustomName() ? this.customName : Component.literal(getClass().getSimpleName());
	}

	/**
	 * The keys and layout are this stub's own. Minecraft saves position and rotation as Pos and
	 * Rotation lists and the UUID as an int array, and it also saves motion.
	 */
	public void saveWithoutId(ValueOutput output) {
		output.putString("UUID", this.uuid.toString());
		output.putDouble("X", getX());
		output.putDouble("Y", getY());
		output.putDouble("Z", getZ());
		output.putFloat("Yaw", this.yRot);
		output.putFloat("Pitch", this.xRot);
		output.putInt("Fire", this.remainingFireTicks);
		if (this.customName != null) output.putString("CustomName", this.customName.getString());
		addAdditionalSaveData(output);
	}

	public void load(ValueInput input) {
		this.uuid = UUID.fromString(input.getStringOr("UUID", this.uuid.toString()));
		snapTo(new Vec3(input.getDoubleOr("X", 0.0D), input.getDoubleOr("Y", 0.0D), input.getDoubleOr("Z", 0.0D)),
			input.getFloatOr("Yaw", 0.0F), input.getFloatOr("Pitch", 0.0F));
		this.remainingFireTicks = input.getIntOr("Fire", 0);
		String name = input.getStringOr("CustomName", "");
		this.customName = name.isEmpty() ? null : Component.literal(name);
		readAdditionalSaveData(input);
	}

	protected void addAdditionalSaveData(ValueOutput output) {
	}

	protected void readAdditionalSaveData(ValueInput input) {
	}

	/** Host: a client copy takes its server entity's id, place, motion, rotation, name and synched data. */
	public void syncFrom(Entity source) {
		this.id = source.id;
		this.uuid = source.uuid;
		this.position = source.position;
		this.deltaMovement = source.deltaMovement;
		this.yRot = source.yRot;
		this.xRot = source.xRot;
		this.customName = source.customName;
		this.entityData.assignValues(source.entityData);
	}
}

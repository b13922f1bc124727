/*
 * Implements a flying dragon mob on top of the ghast, with a red or blue variant, a randomly
 * rolled size and a layered behaviour model. On the server, tick runs updateAwareness every 10
 * ticks to pick one behaviour in priority order: rider, retaliation, beacon peace, retreat,
 * defending a feeder, then hunting. Tick also counts down retreat, breath, departure and cooldown
 * timers. The nested goals and the inertial move control act on that state, and every movement
 * decision goes through setWantedPosition. Riders steer through input stored by
 * acceptRiderControl. Synced data carries variant, behaviour code and aim angles, which clients
 * smooth into a render pose.
 */
package com.zalradex.dragonedition.entity;

import com.zalradex.dragonedition.DragonEditionMod;
import com.zalradex.dragonedition.mixin.BeaconBlockEntityAccessor;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Extends the ghast for its flying body and base attributes, but replaces its move control and
 * goals with the nested classes below.
 */
public final class LoongDragonEntity extends Ghast {
	/**
	 * Minimum gap in ticks between rider fireballs; shootRiderFireball resets
	 * riderFireballCooldown to this and tick counts it down.
	 */
	private static final int RIDER_FIRE_INTERVAL_TICKS = 9;
	/**
	 * Synced variant code; getVariant reads 1 as blue and every other value as red.
	 */
	private static final EntityDataAccessor<Integer> VARIANT =
			SynchedEntityData.defineId(LoongDragonEntity.class, EntityDataSerializers.INT);
	/**
	 * Synced sleeping flag, defined false and cleared by hurtServer.
	 */
	private static final EntityDataAccessor<Boolean> SLEEPING =
			SynchedEntityData.defineId(LoongDragonEntity.class, EntityDataSerializers.BOOLEAN);
	/**
	 * Synced behaviour code, one of the BEHAVIOR_ constants, written by the server and read by the
	 * move control to choose its steering strength.
	 */
	private static final EntityDataAccessor<Integer> BEHAVIOR =
			SynchedEntityData.defineId(LoongDragonEntity.class, EntityDataSerializers.INT);
	/**
	 * Synced aim angles, moved toward a goal by approachAim on the server and smoothed on clients
	 * in updateClientPoseSmoothing.
	 */
	private static final EntityDataAccessor<Float> AIM_YAW =
			SynchedEntityData.defineId(LoongDragonEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> AIM_PITCH =
			SynchedEntityData.defineId(LoongDragonEntity.class, EntityDataSerializers.FLOAT);
	/**
	 * Rider look angles written by acceptRiderControl, so clients other than the rider's own can
	 * turn the dragon to match.
	 */
	private static final EntityDataAccessor<Float> RIDER_YAW =
			SynchedEntityData.defineId(LoongDragonEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> RIDER_PITCH =
			SynchedEntityData.defineId(LoongDragonEntity.class, EntityDataSerializers.FLOAT);
	/**
	 * Behaviour codes stored in BEHAVIOR; in this class only COMBAT and DEFEND change how movement
	 * is steered, the rest are set for readers of getBehaviorState.
	 */
	public static final int BEHAVIOR_ROAM = 0;
	public static final int BEHAVIOR_COMBAT = 1;
	public static final int BEHAVIOR_FOLLOW = 2;
	public static final int BEHAVIOR_DEFEND = 3;
	public static final int BEHAVIOR_BEACON = 4;
	public static final int BEHAVIOR_RETREAT = 5;

	/**
	 * Ticks until the next breath attack; after each breath it is reset to a value from 55 to 79.
	 */
	private int breathCooldown = 40;
	private int ageSinceSpawn;
	/**
	 * Marks that variant and size were rolled, either in finalizeSpawn or on the first server
	 * tick; it is saved so a reload does not roll again.
	 */
	private boolean geneticsInitialized;
	/**
	 * Game time until which the feeding bond lasts; a meal sets it 1200 ticks ahead.
	 */
	private long fedUntil;
	private UUID bondedPlayer;
	/**
	 * Refilled to 60 by each beacon scan that finds the dragon in range, every 40 ticks, so peace
	 * never lapses between two positive scans.
	 */
	private int beaconPeaceTicks;
	/**
	 * Set when the dragon is hurt during beacon peace; it cancels that peace until a scan finds
	 * the dragon outside beacon range.
	 */
	private boolean beaconProvoked;
	/**
	 * Ticks until the next updateAwareness pass.
	 */
	private int awarenessCooldown;
	/**
	 * Client-only pose state: current and previous-tick aim and bank values that the getSmoothed
	 * methods interpolate between.
	 */
	private float clientAimYaw;
	private float clientAimYawOld;
	private float clientAimPitch;
	private float clientAimPitchOld;
	private float clientBank;
	private float clientBankOld;
	private boolean clientPoseInitialized;
	/**
	 * Rest countdown set by roaming; while positive the roam goal will not start and the move
	 * control brakes harder.
	 */
	private int migrationRestTicks;
	/**
	 * Set to 14 when the move control meets an obstacle; while positive the behaviour goal leaves
	 * the sidestep destination alone.
	 */
	private int collisionRecoveryTicks;
	/**
	 * Ticks the current target has stayed within 15 blocks horizontally without line of sight;
	 * reaching 120 starts a retreat.
	 */
	private int blockedCloseTicks;
	private int retreatTicks;
	/**
	 * Position fled from; retreat destinations are aimed directly away from it.
	 */
	private Vec3 retreatFrom = Vec3.ZERO;
	private UUID frustrationTarget;
	/**
	 * Target given up on by a retreat, ignored for hunting and defence while abandonedTargetTicks
	 * is positive.
	 */
	private UUID abandonedTarget;
	private int abandonedTargetTicks;
	/**
	 * Entity that last hurt the dragon; for retaliationTicks it overrides every target choice
	 * except a rider or departure.
	 */
	private LivingEntity retaliationTarget;
	private int retaliationTicks;
	/**
	 * Remembers that a rider was present, so a dismount that removePassenger did not catch still
	 * starts a departure on the next tick.
	 */
	private boolean hadRider;
	private int riderFireballCooldown;
	/**
	 * Departure state: climb toward departureTargetY, ending after at most 260 departureTicks.
	 */
	private boolean departingAfterRide;
	private double departureTargetY;
	private int departureTicks;
	private static final int MANEUVER_APPROACH = 0;
	private static final int MANEUVER_STRAFE = 1;
	private static final int MANEUVER_BREAKAWAY = 2;
	/**
	 * Combat maneuver state for the behaviour goal: current mode, its remaining ticks, the orbit
	 * side (1 or -1), the target it was set up for and the last destination issued.
	 */
	private int combatManeuver;
	private int maneuverTicks;
	private int maneuverSide = 1;
	private UUID maneuverTarget;
	private Vec3 maneuverDestination = Vec3.ZERO;
	/**
	 * Latest rider input from acceptRiderControl; steerFromRider uses it only while
	 * lastRiderControlTick is at most 10 ticks old.
	 */
	private float riderForward;
	private float riderStrafe;
	private float riderYaw;
	private float riderPitch;
	private boolean riderAscending;
	/**
	 * Starts at the minimum int so no input counts as fresh before the first accepted control
	 * call.
	 */
	private int lastRiderControlTick = Integer.MIN_VALUE;
	/**
	 * Methods of an external player-element store, looked up by reflection on the first
	 * isFirebender call; they stay null when that lookup fails.
	 */
	private static Method bendingStoreGet;
	private static Method bendingUserElement;
	private static boolean bendingReflectionResolved;

	public LoongDragonEntity(EntityType<? extends LoongDragonEntity> type, Level level) {
		super(type, level);
		// Replaces the ghast's move control, so every wanted position is flown through inertial
		// steering.
		this.moveControl = new InertialFlightMoveControl(this);
		this.xpReward = 30;
	}

	/**
	 * FLYING_SPEED here is multiplied in the move control by 2.15, or 3.05 when ridden, and by the
	 * speed modifier to give top speed.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Ghast.createAttributes()
				.add(Attributes.MAX_HEALTH, 80.0D)
				.add(Attributes.FOLLOW_RANGE, 48.0D)
				.add(Attributes.FLYING_SPEED, 0.1725D)
				.add(Attributes.ATTACK_DAMAGE, 10.0D)
				.add(Attributes.CAMERA_DISTANCE, 12.0D);
	}

	/**
	 * Spawns for any reason other than natural or chunk generation always pass. Natural ones need
	 * a badlands or pale garden biome and no other dragon in a 768 by 256 by 768 box around the
	 * spot, that is within 384 blocks horizontally and 128 vertically.
	 */
	public static boolean checkNaturalSpawn(EntityType<LoongDragonEntity> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
		if (reason != EntitySpawnReason.NATURAL && reason != EntitySpawnReason.CHUNK_GENERATION) return true;
		boolean correctBiome = level.getBiome(pos).is(Biomes.BADLANDS)
				|| level.getBiome(pos).is(Biomes.ERODED_BADLANDS)
				|| level.getBiome(pos).is(Biomes.WOODED_BADLANDS)
				|| level.getBiome(pos).is(Biomes.PALE_GARDEN);
		if (!correctBiome) return false;
		AABB territory = AABB.ofSize(Vec3.atCenterOf(pos), 768.0D, 256.0D, 768.0D);
		return level.getLevel().getEntitiesOfClass(LoongDragonEntity.class, territory).isEmpty();
	}

	/**
	 * Natural spawns in a pale garden become blue and other natural spawns red; any other reason
	 * picks 0 or 1 at random. The size roll then sets scale and max health as 65 plus 25 per unit
	 * of size, so size 1.0 gives 90 health, and health is filled to that maximum.
	 */
	@Override
	public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, @Nullable SpawnGroupData groupData) {
		SpawnGroupData result = super.finalizeSpawn(level, difficulty, reason, groupData);
		// Set here so the fallback roll in tick is skipped for this dragon.
		this.geneticsInitialized = true;
		if ((reason == EntitySpawnReason.NATURAL || reason == EntitySpawnReason.CHUNK_GENERATION) && level.getBiome(this.blockPosition()).is(Biomes.PALE_GARDEN)) {
			this.entityData.set(VARIANT, DragonVariant.BLUE.ordinal());
		} else if (reason == EntitySpawnReason.NATURAL || reason == EntitySpawnReason.CHUNK_GENERATION) {
			this.entityData.set(VARIANT, DragonVariant.RED.ordinal());
		} else {
			this.entityData.set(VARIANT, this.getRandom().nextInt(2));
		}
		double size = rollNaturalSize();
		this.getAttribute(Attributes.SCALE).setBaseValue(size);
		this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(65.0D + size * 25.0D);
		this.setHealth(this.getMaxHealth());
		return result;
	}

	/**
	 * Lower numbers win: while the behaviour goal runs it holds the move and look flags, so the
	 * roam goal (move) and look goal (look) cannot run at the same time.
	 */
	@Override
	protected void registerGoals() {
		this.goalSelector.addGoal(1, new DragonBehaviorGoal(this));
		this.goalSelector.addGoal(4, new LoadedChunkRoamGoal(this));
		this.goalSelector.addGoal(5, new SmoothFlightLookGoal(this));
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder data) {
		super.defineSynchedData(data);
		data.define(VARIANT, 0);
		data.define(SLEEPING, false);
		data.define(BEHAVIOR, BEHAVIOR_ROAM);
		data.define(AIM_YAW, 0.0F);
		data.define(AIM_PITCH, 0.0F);
		data.define(RIDER_YAW, 0.0F);
		data.define(RIDER_PITCH, 0.0F);
	}

	@Override
	public void tick() {
		super.tick();
		this.ageSinceSpawn++;
		// Clients only update rider facing, pose smoothing and flame particles on about one tick
		// in five, then return; every decision below runs on the server.
		if (this.level().isClientSide()) {
			Player rider = this.getRider();
			// For a rider who is not the local player, the dragon turns toward the synced rider
			// angles.
			if (rider != null && !rider.isLocalPlayer()) {
				applyRiderFacing(this.entityData.get(RIDER_YAW), this.entityData.get(RIDER_PITCH));
			}
			updateClientPoseSmoothing();
			if (this.random.nextInt(5) == 0) {
				this.level().addParticle(isBlue() ? ParticleTypes.SOUL_FIRE_FLAME : ParticleTypes.FLAME,
						this.getRandomX(1.0D), this.getY() + 0.6D, this.getRandomZ(1.0D),
						0.0D, 0.015D, 0.0D);
			}
			return;
		} else if (!this.geneticsInitialized) {
			this.geneticsInitialized = true;
			this.entityData.set(VARIANT, this.random.nextInt(2));
			double size = rollNaturalSize();
			this.getAttribute(Attributes.SCALE).setBaseValue(size);
			this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(65.0D + size * 25.0D);
			this.setHealth(this.getMaxHealth());
		}
		// Awareness, which searches nearby entities, runs once every 10 ticks.
		if (--this.awarenessCooldown <= 0) {
			this.awarenessCooldown = 10;
			updateAwareness((ServerLevel) this.level());
		}
		// Every 40 ticks the beacon scan grants 60 ticks of peace, which outlasts the gap to the
		// next scan; being out of range also clears any provocation. Between scans the peace only
		// counts down.
		if (this.tickCount % 40 == 0) {
			boolean inBeaconRange = isInsideActiveLoadedBeaconRange();
			this.beaconPeaceTicks = inBeaconRange ? 60 : 0;
			if (!inBeaconRange) this.beaconProvoked = false;
		} else if (this.beaconPeaceTicks > 0) {
			this.beaconPeaceTicks--;
		}
		maintainTerrainClearance();
		if (this.migrationRestTicks > 0) this.migrationRestTicks--;
		if (this.collisionRecoveryTicks > 0) this.collisionRecoveryTicks--;
		if (this.riderFireballCooldown > 0) this.riderFireballCooldown--;
		// While ridden, targets and retaliation are dropped every tick and movement comes from the
		// rider. The first tick without a rider breaks the feeding bond and starts a departure,
		// unless removePassenger already started one.
		Player rider = this.getRider();
		if (rider != null) {
			this.hadRider = true;
			this.departingAfterRide = false;
			this.setTarget(null);
			this.retaliationTarget = null;
			this.retaliationTicks = 0;
			this.entityData.set(BEHAVIOR, BEHAVIOR_FOLLOW);
			steerFromRider(rider);
		} else if (this.hadRider) {
			this.hadRider = false;
			this.setTarget(null);
			this.bondedPlayer = null;
			this.fedUntil = 0L;
			if (!this.departingAfterRide) beginDeparture();
		}
		if (this.departingAfterRide) flyDepartureAscent();
		if (this.retaliationTicks > 0) this.retaliationTicks--;
		// The abandoned target is forgotten on the tick its counter reaches zero.
		if (this.abandonedTargetTicks > 0 && --this.abandonedTargetTicks == 0) this.abandonedTarget = null;
		if (this.retaliationTarget != null && (!this.retaliationTarget.isAlive() || this.retaliationTicks <= 0)) this.retaliationTarget = null;
		// While retreating the target stays cleared, and frustration tracking only runs when not
		// retreating, so a retreat cannot restart itself midway.
		if (this.retreatTicks > 0) {
			this.retreatTicks--;
			this.setTarget(null);
			this.entityData.set(BEHAVIOR, BEHAVIOR_RETREAT);
		} else {
			updateShotFrustration();
		}
		if (this.breathCooldown > 0) this.breathCooldown--;
		LivingEntity target = this.getTarget();
		// Breath fires at a living target within 24 blocks (576 is 24 squared) and in line of
		// sight once the cooldown reaches zero.
		if (target != null && target.isAlive() && this.distanceToSqr(target) < 576.0D && this.breathCooldown == 0 && this.hasLineOfSight(target)) {
			breatheAt(target);
			this.breathCooldown = 55 + this.random.nextInt(25);
		}
	}

	/**
	 * Draws a flame line from eye to eye with two samples per block and at least 8; a 10-block gap
	 * gives 20 samples half a block apart. It then deals 9 damage for red or 7 for blue. Fire is
	 * set whether or not the damage landed, and a landed hit resets frustration for that target
	 * and starts a breakaway.
	 */
	private void breatheAt(LivingEntity target) {
		if (!(this.level() instanceof ServerLevel server)) return;
		Vec3 from = this.getEyePosition();
		Vec3 delta = target.getEyePosition().subtract(from);
		int samples = Math.max(8, (int) delta.length() * 2);
		Vec3 step = delta.scale(1.0D / samples);
		for (int i = 1; i <= samples; i++) {
			Vec3 p = from.add(step.scale(i));
			server.sendParticles(isBlue() ? ParticleTypes.SOUL_FIRE_FLAME : ParticleTypes.FLAME,
					p.x, p.y, p.z, 2, 0.08D, 0.08D, 0.08D, 0.010D);
		}
		boolean landed = target.hurtServer(server,
				this.damageSources().mobAttack(this), isBlue() ? 7.0F : 9.0F);
		if (landed) {
			this.blockedCloseTicks = 0;
			this.frustrationTarget = target.getUUID();
			beginCombatBreakaway(target);
		}
		target.igniteForSeconds(isBlue() ? 3.0F : 6.0F);
		this.playSound(DragonEditionMod.DRAGON_BREATH, 1.7F, isBlue() ? 1.08F : 0.86F);
	}

	/**
	 * Normal size is uniform in 0.72 to 1.40; one roll in ten doubles it, giving 1.44 to 2.80.
	 */
	private double rollNaturalSize() {
		double normalSize = 0.72D + this.random.nextDouble() * 0.68D;
		return this.random.nextFloat() < 0.10F ? normalSize * 2.0D : normalSize;
	}

	/**
	 * Nudges vertical velocity to keep between 15 and 38 blocks above the top non-leaf
	 * motion-blocking block. At 10 blocks clearance it adds 0.0045 per tick, capped at 0.006 below
	 * about 8.3. At 40 blocks it subtracts 0.0009, capped at 0.003 above about 44.7.
	 */
	private void maintainTerrainClearance() {
		int ground = this.level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, this.getBlockX(), this.getBlockZ());
		double clearance = this.getY() - ground;
		if (clearance < 15.0D) {
			setDeltaMovement(this.getDeltaMovement().add(0.0D, Math.min(0.006D, (15.0D - clearance) * 0.0009D), 0.0D));
		} else if (clearance > 38.0D) {
			setDeltaMovement(this.getDeltaMovement().add(0.0D, -Math.min(0.003D, (clearance - 38.0D) * 0.00045D), 0.0D));
		}
	}

	/**
	 * Mutton or beef is consumed on the server and bonds the feeder for 1200 ticks, clears the
	 * target, heals 8 and shows hearts; a fire-element feeder is also mounted if no one rides yet.
	 * Without food, a fire-element player or one carrying a beacon effect can mount directly. The
	 * client only reports SUCCESS and leaves state changes to the server.
	 */
	@Override
	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		ItemStack held = player.getItemInHand(hand);
		if (held.is(Items.MUTTON) || held.is(Items.BEEF)) {
			if (!this.level().isClientSide()) {
				this.usePlayerItem(player, hand, held);
				this.bondedPlayer = player.getUUID();
				this.fedUntil = ((ServerLevel) this.level()).getGameTime() + 1_200L;
				this.setTarget(null);
				this.heal(8.0F);
				((ServerLevel) this.level()).sendParticles(ParticleTypes.HEART, this.getX(), this.getY() + 1.5D,
						this.getZ(), 7, 0.8D, 0.5D, 0.8D, 0.05D);
				if (isFirebender(player) && !this.isVehicle()) player.startRiding(this, true, false);
			}
			return InteractionResult.SUCCESS;
		}
		if (isFirebender(player) || hasActiveBeaconEffect(player)) {
			if (this.level().isClientSide()) return InteractionResult.SUCCESS;
			if (!this.isVehicle()) {
				player.startRiding(this, true, false);
				this.setTarget(null);
			}
			return InteractionResult.SUCCESS;
		}
		return super.mobInteract(player, hand);
	}

	/**
	 * Chooses target and behaviour in strict priority order, returning at the first case that
	 * applies: rider or departure, a live retaliation target, beacon peace, retreat, the feeding
	 * bond, keeping a hunt target within 48 blocks, and lastly the nearest hunt target in the
	 * bounding box grown by 48 on each side.
	 */
	private void updateAwareness(ServerLevel server) {
		if (this.getRider() != null || this.departingAfterRide) {
			this.setTarget(null);
			this.entityData.set(BEHAVIOR, BEHAVIOR_FOLLOW);
			return;
		}
		if (this.retaliationTarget != null && this.retaliationTarget.isAlive() && this.retaliationTicks > 0) {
			this.retreatTicks = 0;
			this.setTarget(this.retaliationTarget);
			this.entityData.set(BEHAVIOR, BEHAVIOR_COMBAT);
			return;
		}
		if (this.beaconPeaceTicks > 0 && !this.beaconProvoked) {
			this.setTarget(null);
			this.entityData.set(BEHAVIOR, BEHAVIOR_BEACON);
			return;
		}
		if (this.retreatTicks > 0) {
			this.setTarget(null);
			this.entityData.set(BEHAVIOR, BEHAVIOR_RETREAT);
			return;
		}
		// While fed, whatever last hurt the bonded player is defended against first, then whatever
		// the player last hit; otherwise the dragon follows. An offline or dead bonded player
		// leaves the dragon roaming without hunting for that pass.
		if (isRecentlyFed(server)) {
			Player player = server.getPlayerByUUID(this.bondedPlayer);
			if (player == null || !player.isAlive()) {
				this.setTarget(null);
				this.entityData.set(BEHAVIOR, BEHAVIOR_ROAM);
				return;
			}
			LivingEntity threat = player.getLastHurtByMob();
			if (isValidDefenseTarget(threat, player)) {
				this.setTarget(threat);
				this.entityData.set(BEHAVIOR, BEHAVIOR_DEFEND);
				return;
			}
			LivingEntity attacked = player.getLastHurtMob();
			if (isValidDefenseTarget(attacked, player)) {
				this.setTarget(attacked);
				this.entityData.set(BEHAVIOR, BEHAVIOR_DEFEND);
				return;
			}
			this.setTarget(null);
			this.entityData.set(BEHAVIOR, BEHAVIOR_FOLLOW);
			return;
		}
		LivingEntity current = this.getTarget();
		// 2304 is 48 squared, matching the hunt search reach, so a target is kept until it is
		// farther than a fresh search would look.
		if (current != null && isHuntTarget(current) && current.isAlive() && this.distanceToSqr(current) <= 2_304.0D) {
			this.entityData.set(BEHAVIOR, BEHAVIOR_COMBAT);
			return;
		}
		List<LivingEntity> candidates = server.getEntitiesOfClass(LivingEntity.class,
				this.getBoundingBox().inflate(48.0D), this::isHuntTarget);
		this.setTarget(candidates.stream().min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null));
		this.entityData.set(BEHAVIOR, this.getTarget() == null ? BEHAVIOR_ROAM : BEHAVIOR_COMBAT);
	}

	/**
	 * Counts ticks where the target is within 15 blocks horizontally (225) yet hidden; 120 such
	 * ticks start a retreat. Only moving beyond 20 blocks (400) resets the count, so between 15
	 * and 20 blocks it holds its value. A new target restarts it from zero.
	 */
	private void updateShotFrustration() {
		LivingEntity target = this.getTarget();
		if (target == null || !target.isAlive()) {
			this.blockedCloseTicks = 0;
			this.frustrationTarget = null;
			return;
		}
		if (!target.getUUID().equals(this.frustrationTarget)) {
			this.frustrationTarget = target.getUUID();
			this.blockedCloseTicks = 0;
		}
		double horizontalDistanceSquared = this.distanceToSqr(target.getX(), this.getY(), target.getZ());
		if (horizontalDistanceSquared <= 225.0D && !this.hasLineOfSight(target)) {
			if (++this.blockedCloseTicks >= 120) beginRetreat(target);
		} else if (horizontalDistanceSquared > 400.0D) {
			this.blockedCloseTicks = 0;
		}
	}

	/**
	 * Flees for 180 ticks and ignores this entity for 600; a retaliation against the same entity
	 * is cancelled so it cannot override the retreat.
	 */
	private void beginRetreat(LivingEntity threat) {
		if (this.retaliationTarget == threat) {
			this.retaliationTarget = null;
			this.retaliationTicks = 0;
		}
		this.retreatFrom = threat.position();
		this.retreatTicks = 180;
		this.abandonedTarget = threat.getUUID();
		this.abandonedTargetTicks = 600;
		this.blockedCloseTicks = 0;
		this.setTarget(null);
		this.entityData.set(BEHAVIOR, BEHAVIOR_RETREAT);
		chooseRetreatDestination();
	}

	/**
	 * Peels away for 48 to 65 ticks toward a point 34 blocks directly away from the target, 9 to
	 * the side and 9 up, flipping the side on each breakaway. If dragon and target share x and z,
	 * the current heading is used, and failing that a fixed z direction by colour. The move is
	 * only issued when the point's chunk is loaded.
	 */
	private void beginCombatBreakaway(LivingEntity target) {
		this.combatManeuver = MANEUVER_BREAKAWAY;
		this.maneuverTicks = 48 + this.random.nextInt(18);
		this.maneuverSide = -this.maneuverSide;
		Vec3 away = this.position().subtract(target.position());
		away = new Vec3(away.x, 0.0D, away.z);
		if (away.lengthSqr() < 1.0E-4D) away = this.getDeltaMovement().multiply(1.0D, 0.0D, 1.0D);
		if (away.lengthSqr() < 1.0E-4D) away = new Vec3(0.0D, 0.0D, this.isBlue() ? -1.0D : 1.0D);
		away = away.normalize();
		Vec3 side = new Vec3(-away.z, 0.0D, away.x).scale(this.maneuverSide * 9.0D);
		this.maneuverDestination = this.position().add(away.scale(34.0D)).add(side).add(0.0D, 9.0D, 0.0D);
		if (this.level().hasChunkAt(BlockPos.containing(this.maneuverDestination))) {
			this.getMoveControl().setWantedPosition(this.maneuverDestination.x, this.maneuverDestination.y, this.maneuverDestination.z, 1.12D);
		}
	}

	/**
	 * A new destination is due when the maneuver has timed out, on every interval-th tick, or
	 * within 5 blocks of the last destination.
	 */
	private boolean maneuverNeedsRefresh(int interval) {
		return this.maneuverTicks <= 0 || this.tickCount % interval == 0 || this.position().distanceToSqr(this.maneuverDestination) < 25.0D;
	}

	/**
	 * Projects the target leadTicks ahead along its velocity, then offsets sideways from the
	 * dragon's approach line by lateralDistance on the maneuverSide side. Height is the larger of
	 * 8 above the predicted target and 12 above the heightmap there; a target at y 64 over a
	 * heightmap value of 63 gives y 75.
	 */
	private Vec3 combatVantage(LivingEntity target, double lateralDistance, double leadTicks) {
		Vec3 predicted = target.position().add(target.getDeltaMovement().scale(leadTicks));
		Vec3 approach = this.position().subtract(predicted).multiply(1.0D, 0.0D, 1.0D);
		if (approach.lengthSqr() < 1.0E-4D) approach = new Vec3(0.0D, 0.0D, this.isBlue() ? -1.0D : 1.0D);
		approach = approach.normalize();
		Vec3 lateral = new Vec3(-approach.z, 0.0D, approach.x).scale(this.maneuverSide * lateralDistance);
		int surface = this.level().getHeight(Heightmap.Types.MOTION_BLOCKING,
				Mth.floor(predicted.x), Mth.floor(predicted.z));
		double altitude = Math.max(predicted.y + 8.0D, surface + 12.0D);
		return new Vec3(predicted.x + lateral.x, altitude, predicted.z + lateral.z);
	}

	/**
	 * Destinations in unloaded chunks are dropped, keeping the previous destination and move
	 * target.
	 */
	private void setManeuverDestination(Vec3 destination, double speed) {
		BlockPos pos = BlockPos.containing(destination);
		if (!this.level().hasChunkAt(pos)) return;
		this.maneuverDestination = destination;
		this.getMoveControl().setWantedPosition(destination.x, destination.y, destination.z, speed);
	}

	/**
	 * Tries 8 points away from retreatFrom at 52, 47 and so on down to 17 blocks, each shifted 8
	 * blocks sideways by entity id parity and placed at least 5 above the dragon and 24 above the
	 * ground. The first whose grown bounding box is loaded and free of collisions is used; if none
	 * is, the dragon backs off 16 blocks and up 8 at reduced speed.
	 */
	private void chooseRetreatDestination() {
		Vec3 away = this.position().subtract(this.retreatFrom);
		away = new Vec3(away.x, 0.0D, away.z);
		if (away.lengthSqr() < 1.0E-4D) away = new Vec3(0.0D, 0.0D, this.isBlue() ? -1.0D : 1.0D);
		away = away.normalize();
		Vec3 side = new Vec3(-away.z, 0.0D, away.x).scale((this.getId() & 1) == 0 ? 8.0D : -8.0D);
		for (int attempt = 0; attempt < 8; attempt++) {
			double distance = 52.0D - attempt * 5.0D;
			double x = this.getX() + away.x * distance + side.x;
			double z = this.getZ() + away.z * distance + side.z;
			BlockPos horizontal = BlockPos.containing(x, this.getY(), z);
			if (!this.level().hasChunkAt(horizontal)) continue;
			int ground = this.level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
					horizontal.getX(), horizontal.getZ());
			double y = Math.max(this.getY() + 5.0D, ground + 24.0D);
			Vec3 destination = new Vec3(x, y, z);
			AABB destinationBounds = this.getBoundingBox().move(destination.subtract(this.position())).inflate(2.0D);
			BlockPos min = BlockPos.containing(destinationBounds.minX, destinationBounds.minY, destinationBounds.minZ);
			BlockPos max = BlockPos.containing(destinationBounds.maxX, destinationBounds.maxY, destinationBounds.maxZ);
			if (this.level().hasChunksAt(min, max) && this.level().noCollision(this, destinationBounds)) {
				this.getMoveControl().setWantedPosition(x, y, z, 1.08D);
				return;
			}
		}
		this.getMoveControl().setWantedPosition(this.getX() + away.x * 16.0D,
				this.getY() + 8.0D, this.getZ() + away.z * 16.0D, 0.82D);
	}

	/**
	 * Hunts players who are neither spectators nor able to build instantly, dragons of the other
	 * colour, goats, sheep, cows and wardens, skipping the target abandoned within the last 600
	 * ticks.
	 */
	private boolean isHuntTarget(LivingEntity entity) {
		if (entity == this || !entity.isAlive()) return false;
		if (this.abandonedTargetTicks > 0 && entity.getUUID().equals(this.abandonedTarget)) return false;
		if (entity instanceof Player player) return !player.isSpectator() && !player.getAbilities().instabuild;
		if (entity instanceof LoongDragonEntity dragon) return dragon.getVariant() != this.getVariant();
		return entity instanceof Goat || entity instanceof Sheep || entity instanceof Cow
				|| entity instanceof Warden;
	}

	/**
	 * Defence accepts any living entity except the dragon and the bonded player within 48 blocks,
	 * unless it is the currently abandoned target.
	 */
	private boolean isValidDefenseTarget(LivingEntity entity, Player player) {
		return entity != null && entity != this && entity != player && entity.isAlive()
				&& (this.abandonedTargetTicks <= 0 || !entity.getUUID().equals(this.abandonedTarget))
				&& this.distanceToSqr(entity) <= 2_304.0D;
	}

	/**
	 * The bond lasts while game time is below fedUntil; a stored fedUntil of 0 means no bond.
	 */
	private boolean isRecentlyFed(ServerLevel server) {
		return this.bondedPlayer != null && server.getGameTime() < this.fedUntil;
	}

	/**
	 * Only a player in the first passenger slot counts as rider, and that player is also the
	 * controlling passenger.
	 */
	private @Nullable Player getRider() {
		return this.getFirstPassenger() instanceof Player player ? player : null;
	}

	@Override
	public @Nullable LivingEntity getControllingPassenger() {
		return this.getRider();
	}

	/**
	 * Seats the passenger over the dragon's centre at 45% of its height.
	 */
	@Override
	public Vec3 getPassengerRidingPosition(Entity passenger) {
		return new Vec3(this.getX(), this.getY() + this.getBbHeight() * 0.45D, this.getZ());
	}

	/**
	 * Rider movement is not taken from the client or from ridden input and speed, which are zero
	 * here; steerFromRider moves the dragon through the move control instead.
	 */
	@Override
	public boolean isClientAuthoritative() {
		return false;
	}

	@Override
	protected Vec3 getRiddenInput(Player player, Vec3 input) {
		return Vec3.ZERO;
	}

	@Override
	protected float getRiddenSpeed(Player player) {
		return 0.0F;
	}

	/**
	 * True when the player has an ambient instance of any effect a beacon can grant, the ambient
	 * flag being how beacons mark the effects they give.
	 */
	private static boolean hasActiveBeaconEffect(Player player) {
		for (List<Holder<MobEffect>> tier : BeaconBlockEntity.BEACON_EFFECTS) {
			for (Holder<MobEffect> effect : tier) {
				MobEffectInstance instance = player.getEffect(effect);
				if (instance != null && instance.isAmbient()) return true;
			}
		}
		return false;
	}

	/**
	 * Whether the leaving passenger is the player rider must be checked before removal, since
	 * afterwards getFirstPassenger no longer returns them. A living dragon then starts its
	 * departure.
	 */
	@Override
	protected void removePassenger(Entity passenger) {
		boolean wasRider = !this.level().isClientSide() && passenger instanceof Player
				&& passenger == this.getFirstPassenger();
		super.removePassenger(passenger);
		if (wasRider && this.isAlive()) beginDeparture();
	}

	/**
	 * Reads the player's element from an external store by reflection, looking the two methods up
	 * once per run. Any reflection or linkage failure nulls them, and since the resolved flag
	 * stays set, every later call returns false. A true result needs the element's string form to
	 * equal fire, ignoring case.
	 */
	public static boolean isFirebender(Player player) {
		try {
			if (!bendingReflectionResolved) {
				bendingReflectionResolved = true;
				Class<?> store = Class.forName("com.fractalbending.core.storage.BendingUserStore");
				Class<?> user = Class.forName("com.fractalbending.core.model.BendingUser");
				bendingStoreGet = store.getMethod("get", UUID.class);
				bendingUserElement = user.getMethod("element");
			}
			if (bendingStoreGet == null || bendingUserElement == null) return false;
			Object user = bendingStoreGet.invoke(null, player.getUUID());
			return "fire".equalsIgnoreCase(String.valueOf(bendingUserElement.invoke(user)));
		} catch (ReflectiveOperationException | LinkageError ignored) {
			bendingStoreGet = null;
			bendingUserElement = null;
			return false;
		}
	}

	/**
	 * Turns the latest rider input into a move-control destination each tick. Input older than 10
	 * ticks counts as no keys with the rider's own rotation, which makes the dragon hover in
	 * place.
	 */
	private void steerFromRider(Player rider) {
		boolean freshControl = (long) this.tickCount - this.lastRiderControlTick <= 10L;
		float forwardInput = freshControl ? this.riderForward : 0.0F;
		float strafeInput = freshControl ? this.riderStrafe : 0.0F;
		float yaw = freshControl ? this.riderYaw : rider.getYRot();
		float pitch = freshControl ? this.riderPitch : rider.getXRot();
		boolean ascending = freshControl && this.riderAscending;
		// Converts yaw and pitch into a look vector in the game's convention: yaw 0 faces +Z, yaw
		// 90 faces -X, and positive pitch looks down.
		float yawRadians = -yaw * Mth.DEG_TO_RAD;
		float pitchRadians = pitch * Mth.DEG_TO_RAD;
		Vec3 look = new Vec3(
				Mth.sin(yawRadians) * Mth.cos(pitchRadians),
				-Mth.sin(pitchRadians),
				Mth.cos(yawRadians) * Mth.cos(pitchRadians));
		Vec3 horizontalLook = new Vec3(look.x, 0.0D, look.z);
		if (horizontalLook.lengthSqr() < 1.0E-5D) horizontalLook = new Vec3(0.0D, 0.0D, 1.0D);
		horizontalLook = horizontalLook.normalize();
		Vec3 side = new Vec3(-horizontalLook.z, 0.0D, horizontalLook.x);
		Vec3 input = horizontalLook.scale(forwardInput).add(side.scale(strafeInput));
		// Input shorter than 0.1 counts as none and the dragon holds its position.
		if (input.lengthSqr() > 1.0E-2D) {
			input = input.normalize();
			// Climb follows look pitch scaled by forward input, plus 0.7 when ascending, clamped
			// to 0.7 either way. Full forward looking 30 degrees up gives 0.5, putting the
			// destination 0.5 × 32 × 0.75 = 12 blocks higher at the first reach.
			double vertical = Mth.clamp(look.y * Math.abs(forwardInput) + (ascending ? 0.7D : 0.0D), -0.7D, 0.7D);
			double reach = 32.0D;
			// Tries 32, 20.8, 13.52 and about 8.79 blocks ahead, using the first point in a loaded
			// chunk; if none is loaded the previous destination stays.
			for (int attempt = 0; attempt < 4; attempt++, reach *= 0.65D) {
				Vec3 destination = this.position().add(input.scale(reach)).add(0.0D, vertical * reach * 0.75D, 0.0D);
				if (!this.level().hasChunkAt(BlockPos.containing(destination))) continue;
				// Reversing, with forward input below -0.1, flies slower than going forward.
				double speed = forwardInput < -0.1F ? 1.05D : 1.62D;
				this.getMoveControl().setWantedPosition(destination.x, destination.y, destination.z, speed);
				break;
			}
		} else {
			this.getMoveControl().setWantedPosition(this.getX(), this.getY(), this.getZ(), 0.0D);
		}
		applyRiderFacing(yaw, pitch);
		// Aim pitch is limited to 55 degrees either way even though the rider may look up to 89.
		approachAim(yaw, Mth.clamp(pitch, -55.0F, 55.0F), 8.0F, 4.0F);
	}

	/**
	 * Stores the rider's latest control state for steerFromRider, ignoring calls from anyone but
	 * the current rider or with non-finite values. Inputs are clamped to ±1, yaw wrapped to
	 * -180..180 and pitch clamped to ±89, and the angles are synced for other clients.
	 */
	public void acceptRiderControl(ServerPlayer player, float forward, float strafe, boolean ascending, float yaw, float pitch) {
		if (player != getRider() || !Float.isFinite(forward) || !Float.isFinite(strafe)
				|| !Float.isFinite(yaw) || !Float.isFinite(pitch)) return;
		this.riderForward = Mth.clamp(forward, -1.0F, 1.0F);
		this.riderStrafe = Mth.clamp(strafe, -1.0F, 1.0F);
		this.riderAscending = ascending;
		this.riderYaw = Mth.wrapDegrees(yaw);
		this.riderPitch = Mth.clamp(pitch, -89.0F, 89.0F);
		this.entityData.set(RIDER_YAW, this.riderYaw);
		this.entityData.set(RIDER_PITCH, this.riderPitch);
		this.lastRiderControlTick = this.tickCount;
	}

	/**
	 * Client-side facing update while ridden, with the same wrapping and clamping the server
	 * applies.
	 */
	public void applyClientRiderFacing(float yaw, float pitch) {
		if (!this.level().isClientSide() || getRider() == null) return;
		applyRiderFacing(Mth.wrapDegrees(yaw),
				Mth.clamp(pitch, -89.0F, 89.0F));
	}

	/**
	 * Turns entity yaw, body and head toward the rider's view by at most 7.5, 6 and 9 degrees per
	 * tick, and pitch by 4, so the dragon swings round instead of snapping. The body follows the
	 * new entity yaw while the head aims at the rider yaw directly.
	 */
	private void applyRiderFacing(float yaw, float pitch) {
		float entityYaw = Mth.approachDegrees(this.getYRot(), yaw, 7.5F);
		this.setYRot(entityYaw);
		this.yBodyRot = Mth.approachDegrees(this.yBodyRot, entityYaw, 6.0F);
		this.yHeadRot = Mth.approachDegrees(this.yHeadRot, yaw, 9.0F);
		this.setXRot(Mth.approachDegrees(this.getXRot(), pitch, 4.0F));
	}

	/**
	 * Aims 50 blocks straight up and clears combat, retaliation and retreat state so nothing
	 * interrupts the climb.
	 */
	private void beginDeparture() {
		this.departingAfterRide = true;
		this.departureTargetY = this.getY() + 50.0D;
		this.departureTicks = 0;
		this.setTarget(null);
		this.retaliationTarget = null;
		this.retaliationTicks = 0;
		this.retreatTicks = 0;
		this.getMoveControl().setWantedPosition(this.getX(), this.departureTargetY, this.getZ(), 1.18D);
	}

	/**
	 * Reissues the upward target at the current x and z each tick, so sideways drift is not pulled
	 * back. The climb ends within 1.5 blocks of the target height or after 260 ticks; unnamed
	 * dragons are then removed, named ones rest 40 ticks and stay.
	 */
	private void flyDepartureAscent() {
		this.departureTicks++;
		this.setTarget(null);
		this.retaliationTarget = null;
		this.retaliationTicks = 0;
		this.retreatTicks = 0;
		this.entityData.set(BEHAVIOR, BEHAVIOR_RETREAT);
		this.getMoveControl().setWantedPosition(this.getX(), this.departureTargetY, this.getZ(), 1.14D);
		if (this.getY() >= this.departureTargetY - 1.5D || this.departureTicks >= 260) {
			this.departingAfterRide = false;
			if (!this.hasCustomName()) this.discard();
			else {
				this.migrationRestTicks = 40;
				this.entityData.set(BEHAVIOR, BEHAVIOR_FOLLOW);
			}
		}
	}

	/**
	 * Fires along the rider's current view angles.
	 */
	public void shootRiderFireball(Player rider) {
		shootRiderFireball(rider, rider.getYRot(), rider.getXRot());
	}

	/**
	 * Server-only rider shot, ignored for anyone but the rider, during the 9-tick cooldown or with
	 * non-finite angles. The muzzle sits at 48% of height and 0.85 widths ahead along the
	 * horizontal aim, falling back to the body yaw when aiming straight up or down.
	 */
	public void shootRiderFireball(Player rider, float yaw, float pitch) {
		if (!(this.level() instanceof ServerLevel server) || rider != this.getRider()
				|| this.riderFireballCooldown > 0 || !Float.isFinite(yaw) || !Float.isFinite(pitch)) return;
		float safeYaw = Mth.wrapDegrees(yaw);
		float safePitch = Mth.clamp(pitch, -89.0F, 89.0F);
		float yawRadians = -safeYaw * Mth.DEG_TO_RAD;
		float pitchRadians = safePitch * Mth.DEG_TO_RAD;
		Vec3 direction = new Vec3(
				Mth.sin(yawRadians) * Mth.cos(pitchRadians),
				-Mth.sin(pitchRadians),
				Mth.cos(yawRadians) * Mth.cos(pitchRadians)).normalize();
		DragonRiderFireball fireball = new DragonRiderFireball(server, this, direction);
		Vec3 mouthForward = new Vec3(direction.x, 0.0D, direction.z);
		if (mouthForward.lengthSqr() < 1.0E-5D) mouthForward = new Vec3(
				-Mth.sin(this.getYRot() * Mth.DEG_TO_RAD), 0.0D,
				Mth.cos(this.getYRot() * Mth.DEG_TO_RAD));
		else mouthForward = mouthForward.normalize();
		Vec3 muzzle = new Vec3(this.getX(), this.getY() + this.getBbHeight() * 0.48D, this.getZ())
				.add(mouthForward.scale(this.getBbWidth() * 0.85D));
		fireball.setPos(muzzle.x, muzzle.y, muzzle.z);
		server.addFreshEntity(fireball);
		this.playSound(DragonEditionMod.DRAGON_BREATH, 1.5F, 0.92F);
		this.riderFireballCooldown = RIDER_FIRE_INTERVAL_TICKS;
	}

	/**
	 * Scans loaded chunks within 50 blocks for beacons with a beam, more than zero levels and a
	 * primary power. Range is 10 per level plus 10, so a four-level beacon reaches 50, matching
	 * the scan radius. The test is a horizontal square around the beacon block that also needs the
	 * dragon to be no more than range below it.
	 */
	private boolean isInsideActiveLoadedBeaconRange() {
		// Shifting block coordinates right by 4 gives chunk coordinates; at block x 100 the scan
		// covers chunks 3 through 9.
		int minChunkX = (this.getBlockX() - 50) >> 4;
		int maxChunkX = (this.getBlockX() + 50) >> 4;
		int minChunkZ = (this.getBlockZ() - 50) >> 4;
		int maxChunkZ = (this.getBlockZ() + 50) >> 4;
		for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
			for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
				// The probe at the chunk corner only asks whether the chunk is loaded, so getChunk
				// is called on loaded chunks alone.
				BlockPos probe = new BlockPos(chunkX << 4, this.getBlockY(), chunkZ << 4);
				if (!this.level().hasChunkAt(probe)) continue;
				for (BlockEntity blockEntity : this.level().getChunk(chunkX, chunkZ).getBlockEntities().values()) {
					if (!(blockEntity instanceof BeaconBlockEntity beacon)
							|| beacon.getBeamSections().isEmpty()) continue;
					BeaconBlockEntityAccessor accessor = (BeaconBlockEntityAccessor) beacon;
					int levels = accessor.dragonEdition$getLevels();
					if (levels <= 0 || accessor.dragonEdition$getPrimaryPower() == null) continue;
					double range = levels * 10.0D + 10.0D;
					BlockPos pos = beacon.getBlockPos();
					if (this.getX() >= pos.getX() - range && this.getX() <= pos.getX() + 1 + range
							&& this.getZ() >= pos.getZ() - range && this.getZ() <= pos.getZ() + 1 + range
							&& this.getY() >= pos.getY() - range) return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the bonded player only on the server while the bond lasts; an expired bond or an
	 * offline player gives null.
	 */
	private @Nullable Player getBondedPlayer() {
		if (this.bondedPlayer == null || !(this.level() instanceof ServerLevel server) || !isRecentlyFed(server)) return null;
		return server.getPlayerByUUID(this.bondedPlayer);
	}

	public DragonVariant getVariant() {
		return this.entityData.get(VARIANT) == 1 ? DragonVariant.BLUE : DragonVariant.RED;
	}

	public boolean isBlue() {
		return this.getVariant() == DragonVariant.BLUE;
	}

	/**
	 * A custom name wins; otherwise the colour picks a fixed English name.
	 */
	@Override
	public Component getName() {
		Component customName = this.getCustomName();
		return customName != null ? customName : Component.literal(this.isBlue() ? "Blue Dragon" : "Red Dragon");
	}

	public int getBehaviorState() {
		return this.entityData.get(BEHAVIOR);
	}

	public float getAimYaw() {
		return this.entityData.get(AIM_YAW);
	}

	public float getAimPitch() {
		return this.entityData.get(AIM_PITCH);
	}

	/**
	 * Interpolate between last and current client pose values for rendering between ticks; yaw
	 * uses rotLerp so it takes the short way across ±180.
	 */
	public float getSmoothedAimYaw(float partialTick) {
		return Mth.rotLerp(partialTick, this.clientAimYawOld, this.clientAimYaw);
	}

	public float getSmoothedAimPitch(float partialTick) {
		return Mth.lerp(partialTick, this.clientAimPitchOld, this.clientAimPitch);
	}

	public float getSmoothedBank(float partialTick) {
		return Mth.lerp(partialTick, this.clientBankOld, this.clientBank);
	}

	/**
	 * The first call snaps to the synced aim so the pose does not sweep in from zero. After that,
	 * each tick moves aim yaw 32% and pitch 28% of the way to the synced values, and bank 22%
	 * toward the yaw change per tick divided by 8 and clamped to ±1; turning 4 degrees per tick
	 * targets a bank of 0.5.
	 */
	private void updateClientPoseSmoothing() {
		float targetYaw = this.entityData.get(AIM_YAW);
		float targetPitch = this.entityData.get(AIM_PITCH);
		if (!this.clientPoseInitialized) {
			this.clientPoseInitialized = true;
			this.clientAimYawOld = this.clientAimYaw = targetYaw;
			this.clientAimPitchOld = this.clientAimPitch = targetPitch;
			this.clientBankOld = this.clientBank = 0.0F;
			return;
		}
		this.clientAimYawOld = this.clientAimYaw;
		this.clientAimPitchOld = this.clientAimPitch;
		this.clientBankOld = this.clientBank;
		this.clientAimYaw = Mth.rotLerp(0.32F, this.clientAimYaw, targetYaw);
		this.clientAimPitch = Mth.lerp(0.28F, this.clientAimPitch, targetPitch);
		float rawBank = Mth.clamp(Mth.wrapDegrees(this.getYRot() - this.yRotO) / 8.0F, -1.0F, 1.0F);
		this.clientBank = Mth.lerp(0.22F, this.clientBank, rawBank);
	}

	/**
	 * Moves the synced aim angles toward the goal by at most the given steps per tick, treating
	 * both as degrees that wrap.
	 */
	private void approachAim(float worldYaw, float pitch, float yawStep, float pitchStep) {
		this.entityData.set(AIM_YAW, Mth.approachDegrees(this.entityData.get(AIM_YAW), worldYaw, yawStep));
		this.entityData.set(AIM_PITCH, Mth.approachDegrees(this.entityData.get(AIM_PITCH), pitch, pitchStep));
	}

	/**
	 * Saves variant, timers, the bond and the departure and retreat state; the bonded player is
	 * written as a UUID string only when present.
	 */
	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		output.putInt("Variant", this.entityData.get(VARIANT));
		output.putInt("BreathCooldown", this.breathCooldown);
		output.putBoolean("GeneticsInitialized", this.geneticsInitialized);
		output.putLong("FedUntil", this.fedUntil);
		output.putInt("RetreatTicks", this.retreatTicks);
		output.putBoolean("DepartingAfterRide", this.departingAfterRide);
		output.putDouble("DepartureTargetY", this.departureTargetY);
		output.putInt("DepartureTicks", this.departureTicks);
		output.putBoolean("BeaconProvoked", this.beaconProvoked);
		output.putDouble("RetreatFromX", this.retreatFrom.x);
		output.putDouble("RetreatFromY", this.retreatFrom.y);
		output.putDouble("RetreatFromZ", this.retreatFrom.z);
		if (this.bondedPlayer != null) output.putString("BondedPlayer", this.bondedPlayer.toString());
	}

	/**
	 * Variant is folded into 0 or 1 with floorMod, so -1 and 5 both become 1, and a missing one is
	 * rolled at random. Counters are floored at zero, and an empty or malformed bonded-player
	 * string leaves no bond.
	 */
	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		this.entityData.set(VARIANT, Math.floorMod(input.getIntOr("Variant", this.random.nextInt(2)), 2));
		this.breathCooldown = Math.max(0, input.getIntOr("BreathCooldown", 40));
		this.geneticsInitialized = input.getBooleanOr("GeneticsInitialized", false);
		this.fedUntil = input.getLongOr("FedUntil", 0L);
		this.retreatTicks = Math.max(0, input.getIntOr("RetreatTicks", 0));
		this.departingAfterRide = input.getBooleanOr("DepartingAfterRide", false);
		// A missing departure height defaults to 50 above the y at load time.
		this.departureTargetY = input.getDoubleOr("DepartureTargetY", this.getY() + 50.0D);
		this.departureTicks = Math.max(0, input.getIntOr("DepartureTicks", 0));
		this.beaconProvoked = input.getBooleanOr("BeaconProvoked", false);
		this.retreatFrom = new Vec3(
				input.getDoubleOr("RetreatFromX", 0.0D),
				input.getDoubleOr("RetreatFromY", 0.0D),
				input.getDoubleOr("RetreatFromZ", 0.0D));
		String bonded = input.getStringOr("BondedPlayer", "");
		try {
			this.bondedPlayer = bonded.isEmpty() ? null : UUID.fromString(bonded);
		} catch (IllegalArgumentException ignored) {
			this.bondedPlayer = null;
		}
	}

	/**
	 * Any damage attempt clears the sleeping flag, even one that fails. While ridden or departing,
	 * damage changes nothing else. Otherwise a hit during beacon peace provokes the dragon, and a
	 * living attacker becomes the target for 600 ticks, cancelling any retreat and clearing a
	 * matching abandoned target so the dragon can fight back against what it fled.
	 */
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		this.entityData.set(SLEEPING, false);
		boolean hurt = super.hurtServer(level, source, amount);
		boolean protectedByRiderPeace = this.getRider() != null || this.departingAfterRide;
		if (hurt && !protectedByRiderPeace && this.beaconPeaceTicks > 0) this.beaconProvoked = true;
		if (hurt && !protectedByRiderPeace && source.getEntity() instanceof LivingEntity attacker && attacker != this && attacker.isAlive()) {
			if (attacker.getUUID().equals(this.abandonedTarget)) {
				this.abandonedTarget = null;
				this.abandonedTargetTicks = 0;
			}
			this.retaliationTarget = attacker;
			this.retaliationTicks = 600;
			this.retreatTicks = 0;
			this.blockedCloseTicks = 0;
			this.frustrationTarget = attacker.getUUID();
			this.setTarget(attacker);
			this.entityData.set(BEHAVIOR, BEHAVIOR_COMBAT);
		}
		return hurt;
	}

	@Override
	protected SoundEvent getAmbientSound() {
		return DragonEditionMod.DRAGON_AMBIENT;
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource source) {
		return DragonEditionMod.DRAGON_HURT;
	}

	@Override
	protected SoundEvent getDeathSound() {
		return DragonEditionMod.DRAGON_DEATH;
	}

	@Override
	protected float getSoundVolume() {
		return 2.2F;
	}

	/**
	 * Never despawns for being far from players.
	 */
	@Override
	public boolean removeWhenFarAway(double distanceSquared) {
		return false;
	}

	/**
	 * Drives movement and facing whenever there is a rider, departure, retreat, target or bond.
	 * While ridden or departing it does nothing but hold the move and look flags, keeping the roam
	 * and look goals off while the dragon's own tick steers.
	 */
	private static final class DragonBehaviorGoal extends Goal {
		private final LoongDragonEntity dragon;
		private DragonBehaviorGoal(LoongDragonEntity dragon) {
			this.dragon = dragon;
			this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			return this.dragon.getRider() != null || this.dragon.departingAfterRide
					|| this.dragon.retreatTicks > 0 || this.dragon.getTarget() != null
					|| this.dragon.getBondedPlayer() != null;
		}

		@Override
		public boolean canContinueToUse() {
			return this.canUse();
		}

		/**
		 * Asks to be ticked on every game tick, so maneuver counters and turn steps advance once
		 * per tick.
		 */
		@Override
		public boolean requiresUpdateEveryTick() {
			return true;
		}

		@Override
		public void tick() {
			if (this.dragon.getRider() != null || this.dragon.departingAfterRide) return;
			// During collision recovery the move control's sidestep target is left to run.
			if (this.dragon.collisionRecoveryTicks > 0) return;
			// Retreat keeps one destination until the dragon is within 5 blocks of it or the move
			// control goes idle, then picks another away from the threat.
			if (this.dragon.retreatTicks > 0) {
				MoveControl movement = this.dragon.getMoveControl();
				double dx = movement.getWantedX() - this.dragon.getX();
				double dy = movement.getWantedY() - this.dragon.getY();
				double dz = movement.getWantedZ() - this.dragon.getZ();
				if (!movement.hasWanted() || dx * dx + dy * dy + dz * dz < 25.0D) {
					this.dragon.chooseRetreatDestination();
				}
				return;
			}
			LivingEntity focus = this.dragon.getTarget();
			boolean combat = focus != null && focus.isAlive();
			// Without a live target the bonded player is followed instead.
			if (!combat) focus = this.dragon.getBondedPlayer();
			if (focus == null) return;
			Vec3 delta = focus.getEyePosition().subtract(this.dragon.position());
			double distance = Math.sqrt(delta.lengthSqr());
			// Combat keeps a 16-block orbit; following keeps 7 blocks.
			double desiredDistance = combat ? 16.0D : 7.0D;
			if (combat) {
				// A new focus resets the maneuver to approach and picks the orbit side from the
				// parity of the two entity ids, so the side stays the same for a given pair.
				if (!focus.getUUID().equals(this.dragon.maneuverTarget)) {
					this.dragon.maneuverTarget = focus.getUUID();
					this.dragon.combatManeuver = MANEUVER_APPROACH;
					this.dragon.maneuverTicks = 0;
					this.dragon.maneuverSide = ((this.dragon.getId() ^ focus.getId()) & 1) == 0 ? 1 : -1;
				}
				if (this.dragon.maneuverTicks > 0) this.dragon.maneuverTicks--;
				// Breakaway ends on timeout or within 6 blocks of its point; if the move control
				// went idle before then, the point is issued again.
				if (this.dragon.combatManeuver == MANEUVER_BREAKAWAY) {
					if (this.dragon.maneuverTicks <= 0 || this.dragon.position().distanceToSqr(this.dragon.maneuverDestination) < 36.0D) {
						this.dragon.combatManeuver = MANEUVER_APPROACH;
						this.dragon.maneuverTicks = 0;
					} else if (!this.dragon.getMoveControl().hasWanted()) {
						this.dragon.setManeuverDestination(this.dragon.maneuverDestination, 1.10D);
					}
				} else if (!this.dragon.hasLineOfSight(focus) || distance > 22.0D) {
					this.dragon.combatManeuver = MANEUVER_APPROACH;
					if (this.dragon.maneuverNeedsRefresh(14)) {
						this.dragon.maneuverTicks = 35;
						this.dragon.setManeuverDestination(this.dragon.combatVantage(focus, 7.0D, 7.0D), 1.02D);
					}
				} else {
					// In sight and close, strafe for 45 to 74 ticks at 16 blocks to the side with
					// a 3-tick lead and a slow 1.8-block bob, then switch sides and return to
					// approach.
					if (this.dragon.combatManeuver != MANEUVER_STRAFE) {
						this.dragon.combatManeuver = MANEUVER_STRAFE;
						this.dragon.maneuverTicks = 45 + this.dragon.getRandom().nextInt(30);
					}
					if (this.dragon.maneuverNeedsRefresh(18)) {
						Vec3 vantage = this.dragon.combatVantage(focus, desiredDistance, 3.0D).add(0.0D,
								Math.sin((this.dragon.tickCount + this.dragon.getId()) * 0.055D) * 1.8D, 0.0D);
						this.dragon.setManeuverDestination(vantage, 0.94D);
					}
					if (this.dragon.maneuverTicks <= 0) {
						this.dragon.maneuverSide = -this.dragon.maneuverSide;
						this.dragon.combatManeuver = MANEUVER_APPROACH;
					}
				}
			} else if (distance > desiredDistance + 2.0D) {
				double phase = this.dragon.tickCount * 0.018D + this.dragon.getId() * 0.73D;
				Vec3 forward = focus.getLookAngle();
				Vec3 side = new Vec3(-forward.z, 0.0D, forward.x).normalize()
						.scale((this.dragon.getId() & 1) == 0 ? 4.0D : -4.0D);
				Vec3 destination = focus.position().subtract(forward.scale(5.5D)).add(side)
						.add(0.0D, 3.5D + Math.sin(phase) * 0.6D, 0.0D);
				if (this.dragon.level().hasChunkAt(BlockPos.containing(destination))) {
					this.dragon.getMoveControl().setWantedPosition(destination.x, destination.y, destination.z, 0.72D);
				}
			} else if (distance < 3.5D) {
				this.dragon.getMoveControl().setWantedPosition(this.dragon.getX(), this.dragon.getY(), this.dragon.getZ(), 0.0D);
			}
			// Turns toward the focus's eyes, with atan2 giving yaw in the game's convention where
			// 0 faces +Z. Combat turns faster and may pitch up to 55 degrees, following only 35.
			if (delta.horizontalDistanceSqr() > 1.0E-5D) {
				float wanted = -(float) Math.atan2(delta.x, delta.z) * Mth.RAD_TO_DEG;
				float yaw = Mth.approachDegrees(this.dragon.getYRot(), wanted, combat ? 5.0F : 3.0F);
				this.dragon.setYRot(yaw);
				this.dragon.yBodyRot = Mth.approachDegrees(this.dragon.yBodyRot, yaw, 3.0F);
				this.dragon.yHeadRot = Mth.approachDegrees(this.dragon.yHeadRot, yaw, 5.0F);
				double horizontal = Math.sqrt(delta.x * delta.x + delta.z * delta.z);
				float wantedPitch = (float) (-Math.atan2(delta.y, horizontal) * Mth.RAD_TO_DEG);
				float pitchLimit = combat ? 55.0F : 35.0F;
				this.dragon.setXRot(Mth.approachDegrees(this.dragon.getXRot(),
						Mth.clamp(wantedPitch, -pitchLimit, pitchLimit), combat ? 3.0F : 2.0F));
				this.dragon.approachAim(wanted, Mth.clamp(wantedPitch, -pitchLimit, pitchLimit),
						combat ? 4.5F : 3.0F, combat ? 3.0F : 2.0F);
			}
		}
	}

	/**
	 * Always-available look goal that faces the target if there is one, otherwise the direction of
	 * travel, turning at most 3.5 degrees per tick with pitch kept in -35..50. It only runs while
	 * the behaviour goal is not holding the look flag.
	 */
	private static final class SmoothFlightLookGoal extends Goal {
		private final LoongDragonEntity dragon;
		private SmoothFlightLookGoal(LoongDragonEntity dragon) {
			this.dragon = dragon;
			this.setFlags(EnumSet.of(Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			return true;
		}

		@Override
		public boolean requiresUpdateEveryTick() {
			return true;
		}

		@Override
		public void tick() {
			Vec3 direction;
			LivingEntity target = this.dragon.getTarget();
			if (target != null && target.isAlive()) {
				direction = target.position().subtract(this.dragon.position());
			} else {
				direction = this.dragon.getDeltaMovement();
			}
			// Skips when horizontal motion is nearly zero, so a hovering dragon keeps its heading.
			if (direction.horizontalDistanceSqr() < 1.0E-5D) return;
			float desiredYaw = -(float) Math.atan2(direction.x, direction.z) * Mth.RAD_TO_DEG;
			float smoothed = Mth.approachDegrees(this.dragon.getYRot(), desiredYaw, 3.5F);
			this.dragon.setYRot(smoothed);
			this.dragon.yBodyRot = Mth.approachDegrees(this.dragon.yBodyRot, smoothed, 2.5F);
			this.dragon.yHeadRot = Mth.approachDegrees(this.dragon.yHeadRot, smoothed, 4.0F);
			double horizontal = Math.sqrt(direction.x * direction.x + direction.z * direction.z);
			float desiredPitch = (float) (-Math.atan2(direction.y, horizontal) * Mth.RAD_TO_DEG);
			this.dragon.setXRot(Mth.approachDegrees(this.dragon.getXRot(), Mth.clamp(desiredPitch, -35.0F, 50.0F), 2.0F));
			this.dragon.approachAim(desiredYaw, Mth.clamp(desiredPitch, -35.0F, 50.0F), 3.2F, 2.0F);
		}
	}

	/**
	 * Picks a roam destination when the move control is idle, within 3 blocks of its target or
	 * more than 120 blocks from it. With canContinueToUse false, start runs once per activation
	 * and the goal stops straight away.
	 */
	private static final class LoadedChunkRoamGoal extends Goal {
		private final LoongDragonEntity dragon;

		private LoadedChunkRoamGoal(LoongDragonEntity dragon) {
			this.dragon = dragon;
			this.setFlags(EnumSet.of(Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			if (this.dragon.getRider() != null || this.dragon.departingAfterRide
					|| this.dragon.migrationRestTicks > 0) return false;
			MoveControl movement = this.dragon.getMoveControl();
			if (!movement.hasWanted()) return true;
			double dx = movement.getWantedX() - this.dragon.getX();
			double dy = movement.getWantedY() - this.dragon.getY();
			double dz = movement.getWantedZ() - this.dragon.getZ();
			double distance = dx * dx + dy * dy + dz * dz;
			return distance < 9.0D || distance > 14_400.0D;
		}

		@Override
		public boolean canContinueToUse() {
			return false;
		}

		@Override
		public void start() {
			Vec3 origin = this.dragon.position();
			AABB bounds = this.dragon.getBoundingBox();
			// One start in seven rests instead: 70 to 179 ticks of waiting, during which canUse
			// stays false.
			if (this.dragon.getRandom().nextInt(7) == 0) {
				this.dragon.migrationRestTicks = 70 + this.dragon.getRandom().nextInt(110);
				this.dragon.getMoveControl().setWait();
				return;
			}
			// Blue dragons head toward -Z and red toward +Z, so roaming is a one-way migration per
			// colour.
			double migrationDirection = this.dragon.isBlue() ? -1.0D : 1.0D;
			for (int attempt = 0; attempt < 12; attempt++) {
				// Attempts run from 78 blocks down to 28.5 in steps of 4.5, with x swinging up to
				// 20 either way on a slow wave per dragon plus up to 5 blocks of jitter.
				double distance = 78.0D - attempt * 4.5D;
				double longArc = Math.sin((this.dragon.tickCount + this.dragon.getId() * 37) * 0.011D) * 20.0D;
				double targetX = origin.x + longArc + (this.dragon.getRandom().nextDouble() - 0.5D) * 10.0D;
				double targetZ = origin.z + migrationDirection * distance;
				BlockPos horizontalTarget = BlockPos.containing(targetX, origin.y, targetZ);
				if (!this.dragon.level().hasChunkAt(horizontalTarget)) continue;
				int ground = this.dragon.level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
						horizontalTarget.getX(), horizontalTarget.getZ());
				double altitudeCycle = Math.sin((this.dragon.tickCount + this.dragon.getId() * 19) * 0.007D) * 5.0D;
				// Height is 24 above the ground plus a slow wave of up to 5 either way and 0 to 5
				// at random, so ground at 70 gives 89 to 104.
				double targetY = ground + 24.0D + altitudeCycle + this.dragon.getRandom().nextDouble() * 5.0D;
				Vec3 destination = new Vec3(targetX, targetY, targetZ);
				AABB destinationBounds = bounds.move(destination.subtract(origin)).inflate(2.0D);
				BlockPos min = BlockPos.containing(destinationBounds.minX, destinationBounds.minY, destinationBounds.minZ);
				BlockPos max = BlockPos.containing(destinationBounds.maxX, destinationBounds.maxY, destinationBounds.maxZ);
				// Only points whose grown bounding box is fully loaded and free of collisions are
				// used.
				if (!this.dragon.level().hasChunksAt(min, max) || !this.dragon.level().noCollision(this.dragon, destinationBounds)) continue;
				double pace = 0.76D + this.dragon.getRandom().nextDouble() * 0.28D;
				this.dragon.getMoveControl().setWantedPosition(destination.x, destination.y, destination.z, pace);
				return;
			}
			// If every try fails, the dragon holds its position with speed zero.
			this.dragon.getMoveControl().setWantedPosition(origin.x, origin.y, origin.z, 0.0D);
		}
	}

	/**
	 * Turns the wanted position into gradually changing velocity: each tick the velocity closes a
	 * small fraction of the gap to a desired vector, then loses 0.3%.
	 */
	private static final class InertialFlightMoveControl extends MoveControl<LoongDragonEntity> {
		private InertialFlightMoveControl(LoongDragonEntity dragon) {
			super(dragon);
		}

		@Override
		public void tick() {
			Vec3 current = this.mob.getDeltaMovement();
			// When not moving to a point, velocity decays by 1.2% per tick, or by 6% while
			// resting.
			if (this.operation != Operation.MOVE_TO) {
				double damping = this.mob.migrationRestTicks > 0 ? 0.94D : 0.988D;
				this.mob.setDeltaMovement(current.scale(damping));
				return;
			}
			Vec3 delta = new Vec3(this.wantedX - this.mob.getX(), this.wantedY - this.mob.getY(), this.wantedZ - this.mob.getZ());
			double distance = delta.length();
			// Within 3 blocks the move counts as done and the dragon glides to a stop, losing 2.5%
			// of velocity per tick.
			if (distance < 3.0D) {
				this.operation = Operation.WAIT;
				this.mob.setDeltaMovement(current.scale(0.975D));
				return;
			}
			boolean ridden = this.mob.getRider() != null;
			double flightMultiplier = ridden ? 3.05D : 2.15D;
			// Top speed is flying speed × 2.15 (3.05 ridden) × speed modifier; a flying speed of
			// 0.1725 at modifier 1 gives about 0.371 blocks per tick, and a rider at 1.62 gets
			// about 0.852.
			double maxSpeed = this.mob.getAttributeValue(Attributes.FLYING_SPEED) * flightMultiplier * this.speedModifier;
			// Slows within 12 blocks of the point, down to 38% of top speed; 6 blocks away gives
			// 50%.
			double arrival = Mth.clamp(distance / 12.0D, 0.38D, 1.0D);
			Vec3 desired = delta.normalize().scale(maxSpeed * arrival);
			boolean combat = this.mob.getBehaviorState() == BEHAVIOR_COMBAT || this.mob.getBehaviorState() == BEHAVIOR_DEFEND;
			// Fraction of the gap to desired velocity closed per tick: 9.5% ridden, 5.2% in a
			// combat breakaway, 4.5% in other combat or defence, 3.2% otherwise.
			double steering = ridden ? 0.095D : combat
					? (this.mob.combatManeuver == MANEUVER_BREAKAWAY ? 0.052D : 0.045D) : 0.032D;
			Vec3 next = current.add(desired.subtract(current).scale(steering)).scale(0.997D);
			AABB nextBounds = this.mob.getBoundingBox().move(next).inflate(0.15D);
			// If next tick's box would collide, the goal becomes a point 7 blocks to one side of
			// the current heading, by id parity, and 6 up at speed 0.62. Velocity is damped and
			// nudged that way, and collisionRecoveryTicks stops the behaviour goal from replacing
			// the point for 14 ticks.
			if (!this.mob.level().noCollision(this.mob, nextBounds)) {
				Vec3 horizontal = new Vec3(current.x, 0.0D, current.z);
				if (horizontal.lengthSqr() < 1.0E-5D) {
					horizontal = new Vec3(0.0D, 0.0D, this.mob.isBlue() ? -1.0D : 1.0D);
				}
				Vec3 sidestep = new Vec3(-horizontal.z, 0.0D, horizontal.x).normalize()
						.scale((this.mob.getId() & 1) == 0 ? 7.0D : -7.0D);
				this.wantedX = this.mob.getX() + sidestep.x;
				this.wantedY = this.mob.getY() + 6.0D;
				this.wantedZ = this.mob.getZ() + sidestep.z;
				this.speedModifier = 0.62D;
				this.operation = Operation.MOVE_TO;
				this.mob.collisionRecoveryTicks = 14;
				next = current.scale(0.82D).add(sidestep.normalize().scale(0.018D)).add(0.0D, 0.012D, 0.0D);
			}
			this.mob.setDeltaMovement(next);
		}
	}
}

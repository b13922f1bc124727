// Host stand-in (stubs/), not Minecraft's code: the server's world: game time, world border, ticking,
// a natural spawner for the biome spawn entries, and the end-of-tick event.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Function;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level implements ServerLevelAccessor {
	/** Like the game's spawner for its rarer categories, a natural spawn is tried this often near each player. */
	public static final int NATURAL_SPAWN_INTERVAL = 400;
	private final WorldBorder worldBorder = new WorldBorder();
	private final RandomSource random = RandomSource.create();
	private long gameTime;

	public ServerLevel(int groundHeight, Function<BlockPos, ResourceKey<Biome>> biomes) {
		super(groundHeight, biomes);
	}

	@Override
	public boolean isClientSide() {
		return false;
	}

	@Override
	public ServerLevel getLevel() {
		return this;
	}

	@Override
	public List<ServerPlayer> players() {
		return getEntitiesOfClass(ServerPlayer.class, null);
	}

	public long getGameTime() {
		return this.gameTime;
	}

	public void setGameTime(long gameTime) {
		this.gameTime = gameTime;
	}

	public WorldBorder getWorldBorder() {
		return this.worldBorder;
	}

	public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
		// Returns a fresh default instance regardless of pos. Minecraft's depends on the world
		// difficulty, the game time and the chunk's inhabited time.
		return new DifficultyInstance();
	}

	public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		this.particles.add(particle);
		// Returns count unchanged, whereas Minecraft's returns how many players the particles were
		// sent to.
		return count;
	}

	/** Host: places a beacon block entity (a beam, its pyramid's levels and its primary power). */
	public void placeBeacon(BlockPos pos, int levels, Holder<MobEffect> primaryPower, boolean beam) {
		setBlockEntity(new BeaconBlockEntity(pos, levels, primaryPower, beam));
	}

	public void tick() {
		this.gameTime++;
		for (Entity entity : getEntities()) {
			if (entity.isRemoved()) continue;
			entity.setOldPosAndRot();
			entity.tickCount++;
			entity.tick();
		}
		for (Entity entity : this.entities) {
			if (entity.getVehicle() == null) continue;
			Vec3 seat = entity.getVehicle().getPassengerRidingPosition(entity);
			entity.setPos(seat.x, seat.y, seat.z);
		}
		this.entities.removeIf(Entity::isRemoved);
		if (this.gameTime % NATURAL_SPAWN_INTERVAL == 0L) players().forEach(this::spawnNaturallyNear);
		ServerTickEvents.END_LEVEL_TICK.listeners().forEach(listener -> listener.onEndTick(this));
	}

	/** One natural spawn try: a column 24 to 128 blocks from the player, a weighted pick of its biome's entries. */
	private void spawnNaturallyNear(ServerPlayer player) {
		double angle = this.random.nextDouble() * Math.PI * 2.0D;
		double distance = 24.0D + this.random.nextDouble() * 104.0D;
		BlockPos column = BlockPos.containing(player.getX() + Math.cos(angle) * distance, player.getY(), player.getZ() + Math.sin(angle) * distance);
		if (!hasChunkAt(column)) return;
		List<BiomeModifications.Spawn> spawns = BiomeModifications.spawnsIn(getBiome(column).key());
		int pick = this.random.nextInt(Math.max(1, spawns.stream().mapToInt(BiomeModifications.Spawn::weight).sum()));
		for (BiomeModifications.Spawn spawn : spawns) {
			pick -= spawn.weight();
			if (pick < 0) {
				// Spawns one entity per try, with no mob cap or group size. Minecraft's natural
				// spawner checks per-category caps and spawns groups.
				spawnAt(spawn.type(), getHeightmapPos(SpawnPlacements.getHeightmapType(spawn.type()), column));
				return;
			}
		}
	}

	private void spawnAt(EntityType<?> type, BlockPos pos) {
		if (!SpawnPlacements.checkSpawnRules(type, this, EntitySpawnReason.NATURAL, pos, this.random)) return;
		Entity entity = type.create(this, EntitySpawnReason.NATURAL);
		entity.snapTo(Vec3.atBottomCenterOf(pos), this.random.nextFloat() * 360.0F, 0.0F);
		if (!noCollision(entity, entity.getBoundingBox())) return;
		if (entity instanceof Mob mob) mob.finalizeSpawn(this, getCurrentDifficultyAt(pos), EntitySpawnReason.NATURAL, null);
		addFreshEntity(entity);
	}
}

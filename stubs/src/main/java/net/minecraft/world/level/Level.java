// Host stand-in (stubs/), not Minecraft's code: flat terrain (blocks at or below the ground height are solid),
// a biome per column, chunks loaded near players, entities, block entities, and the particles and sounds made.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Tracks entities, block entities by chunk, and recorded particles and sounds over flat terrain
 * whose loaded area follows the players.
 */
public abstract class Level {
	public static final int LOADED_CHUNK_RADIUS = 8;
	public final int groundHeight;
	public final Function<BlockPos, ResourceKey<Biome>> biomes;
	public final List<ParticleOptions> particles = new ArrayList<>();
	public final List<SoundEvent> sounds = new ArrayList<>();
	protected final List<Entity> entities = new ArrayList<>();
	private final Map<Long, LevelChunk> chunks = new HashMap<>();

	protected Level(int groundHeight, Function<BlockPos, ResourceKey<Biome>> biomes) {
		this.groundHeight = groundHeight;
		this.biomes = biomes;
	}

	public abstract boolean isClientSide();

	public List<? extends Player> players() {
		return getEntitiesOfClass(Player.class, null);
	}

	public Player getPlayerByUUID(UUID uuid) {
		return players().stream().filter(player -> player.getUUID().equals(uuid)).findFirst().orElse(null);
	}

	public List<Entity> getEntities() {
		return List.copyOf(this.entities);
	}

	public boolean addFreshEntity(Entity entity) {
		return !this.entities.contains(entity) && this.entities.add(entity);
	}

	/** The entities of a class whose box meets the given one (any box when it is null), that pass the filter. */
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		return this.entities.stream().filter(type::isInstance).map(type::cast)
			.filter(entity -> !entity.isRemoved() && (box == null || entity.getBoundingBox().intersects(box)) && filter.test(entity))
			.toList();
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
		return getEntitiesOfClass(type, box, entity -> true);
	}

	public boolean hasChunkAt(BlockPos pos) {
		int chunkX = pos.getX() >> 4;
		int chunkZ = pos.getZ() >> 4;
		// A chunk counts as loaded when it lies within 8 chunks of some player on both axes, where
		// Minecraft instead asks its chunk source.
		return players().stream().anyMatch(player -> Math.abs((player.getBlockX() >> 4) - chunkX) <= LOADED_CHUNK_RADIUS
			&& Math.abs((player.getBlockZ() >> 4) - chunkZ) <= LOADED_CHUNK_RADIUS);
	}

	public boolean hasChunksAt(BlockPos min, BlockPos max) {
		for (int chunkX = min.getX() >> 4; chunkX <= max.getX() >> 4; chunkX++) {
			for (int chunkZ = min.getZ() >> 4; chunkZ <= max.getZ() >> 4; chunkZ++) {
				if (!hasChunkAt(new BlockPos(chunkX << 4, 0, chunkZ << 4))) return false;
			}
		}
		return true;
	}

	public LevelChunk getChunk(int chunkX, int chunkZ) {
		return this.chunks.computeIfAbsent(((long) chunkX << 32) ^ (chunkZ & 0xFFFFFFFFL), key -> new LevelChunk());
	}

	public void setBlockEntity(BlockEntity blockEntity) {
		BlockPos pos = blockEntity.getBlockPos();
		getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockEntities().put(pos, blockEntity);
	}

	/** The first free height above the terrain. */
	public int getHeight(Heightmap.Types type, int x, int z) {
		return this.groundHeight + 1;
	}

	public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
		return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
	}

	public boolean noCollision(Entity entity, AABB box) {
		// Only the ground is checked here, while Minecraft also tests block shapes and the world
		// border.
		return box.minY >= this.groundHeight + 1;
	}

	public Holder<Biome> getBiome(BlockPos pos) {
		return new Holder<>(this.biomes.apply(pos), null);
	}

	public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
		this.particles.add(particle);
	}
}

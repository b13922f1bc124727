// Host stand-in (stubs/), not Minecraft's code: an entity kind, its size and how to make one.
package net.minecraft.world.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;

/**
 * Builds entity kinds that keep only a factory and a size, which create and the size getters use.
 */
public final class EntityType<T extends Entity> {
	public static final EntityType<Player> PLAYER = vanilla("player", (type, level) -> null, 0.6F, 1.8F);
	public static final EntityType<Cow> COW = vanilla("cow", Cow::new, 0.9F, 1.4F);
	public static final EntityType<Goat> GOAT = vanilla("goat", Goat::new, 0.9F, 1.3F);
	public static final EntityType<Sheep> SHEEP = vanilla("sheep", Sheep::new, 0.9F, 1.3F);
	public static final EntityType<Warden> WARDEN = vanilla("warden", Warden::new, 0.9F, 2.9F);
	public static final EntityType<SmallFireball> SMALL_FIREBALL = vanilla("small_fireball", (type, level) -> null, 0.3125F, 0.3125F);
	private final EntityFactory<T> factory;
	private final float width;
	private final float height;

	private EntityType(EntityFactory<T> factory, float width, float height) {
		this.factory = factory;
		this.width = width;
		this.height = height;
	}

	private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, float width, float height) {
		return Builder.of(factory, MobCategory.CREATURE).sized(width, height)
			.build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name)));
	}

	public T create(Level level, EntitySpawnReason reason) {
		return this.factory.create(this, level);
	}

	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.height;
	}

	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	public static final class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private float width = 0.6F;
		private float height = 1.8F;

		private Builder(EntityFactory<T> factory) {
			this.factory = factory;
		}

		/**
		 * The category is dropped in this stub, while Minecraft's builder stores it on the built
		 * type.
		 */
		public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
			return new Builder<>(factory);
		}

		public Builder<T> sized(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		/**
		 * Does nothing in this stub, and neither does updateInterval below, while Minecraft's
		 * builder records both values.
		 */
		public Builder<T> clientTrackingRange(int chunks) {
			return this;
		}

		public Builder<T> updateInterval(int ticks) {
			return this;
		}

		public EntityType<T> build(ResourceKey<EntityType<?>> key) {
			return new EntityType<>(this.factory, this.width, this.height);
		}
	}
}

/*
 * Registers the mod's four sounds and the Loong entity type when the class loads, then wires the
 * rest of the game to that type in onInitialize. Two serverbound payloads carry a rider's steering
 * and fire requests, and each receiver acts only when the sending player is currently riding a
 * Loong. Spawning is configured in three layers: default attributes, a ground-placement rule, and
 * weighted monster spawn entries in the badlands variants and the pale garden, with
 * DragonSpawnDirector added as a per-level tick hook. Mounted firebenders also fire by using an
 * item.
 */
package com.zalradex.dragonedition;

import com.zalradex.dragonedition.entity.LoongDragonEntity;
import com.zalradex.dragonedition.network.DragonControlPayload;
import com.zalradex.dragonedition.network.DragonFirePayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.Heightmap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DragonEditionMod implements ModInitializer {
	public static final String MOD_ID = "dragonedition";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public static final SoundEvent DRAGON_AMBIENT = registerSound("entity.loong.ambient");
	public static final SoundEvent DRAGON_HURT = registerSound("entity.loong.hurt");
	public static final SoundEvent DRAGON_DEATH = registerSound("entity.loong.death");
	public static final SoundEvent DRAGON_BREATH = registerSound("entity.loong.breath");

	/**
	 * Declared before LOONG_DRAGON because static fields initialize in textual order and the
	 * builder below reads this key.
	 */
	private static final ResourceKey<EntityType<?>> LOONG_KEY =
		ResourceKey.create(Registries.ENTITY_TYPE, id("loong_dragon"));

	/**
	 * Hitbox is 3.8 blocks wide and 3.0 tall, tracked by clients within 10 chunks, with position
	 * updates sent every 3 ticks.
	 */
	public static final EntityType<LoongDragonEntity> LOONG_DRAGON = Registry.register(
		BuiltInRegistries.ENTITY_TYPE,
		LOONG_KEY,
		EntityType.Builder.of(LoongDragonEntity::new, MobCategory.MONSTER)
			.sized(3.8F, 3.0F)
			.clientTrackingRange(10)
			.updateInterval(3)
			.build(LOONG_KEY)
	);

	@Override
	public void onInitialize() {
		// Both payload types are registered for the serverbound play phase before receivers for
		// them are attached below.
		PayloadTypeRegistry.serverboundPlay().register(
			DragonControlPayload.TYPE,
			DragonControlPayload.CODEC
		);
		PayloadTypeRegistry.serverboundPlay().register(
			DragonFirePayload.TYPE,
			DragonFirePayload.CODEC
		);
		// Steering packets from a player who isn't riding a Loong are dropped without effect.
		ServerPlayNetworking.registerGlobalReceiver(DragonControlPayload.TYPE, (payload, context) -> {
			Entity vehicle = context.player().getVehicle();
			if (vehicle instanceof LoongDragonEntity dragon) {
				dragon.acceptRiderControl(
					context.player(),
					payload.forward(),
					payload.strafe(),
					payload.ascending(),
					payload.yaw(),
					payload.pitch()
				);
			}
		});
		// Uses the look angles carried in the packet rather than the server's copy of the player's
		// rotation.
		ServerPlayNetworking.registerGlobalReceiver(DragonFirePayload.TYPE, (payload, context) -> {
			Entity vehicle = context.player().getVehicle();
			if (vehicle instanceof LoongDragonEntity dragon) {
				dragon.shootRiderFireball(context.player(), payload.yaw(), payload.pitch());
			}
		});

		FabricDefaultAttributeRegistry.register(LOONG_DRAGON, LoongDragonEntity.createAttributes());
		// Natural spawns must sit on the motion-blocking surface and pass the entity's own spawn
		// check.
		SpawnPlacements.register(LOONG_DRAGON, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING, LoongDragonEntity::checkNaturalSpawn);

		// Weight 5 with a group size of exactly one dragon.
		BiomeModifications.addSpawn(
			BiomeSelectors.includeByKey(Biomes.BADLANDS, Biomes.ERODED_BADLANDS, Biomes.WOODED_BADLANDS),
			MobCategory.MONSTER,
			LOONG_DRAGON,
			5,
			1,
			1
		);
		// Same single-dragon groups, at weight 14 within the pale garden's monster list.
		BiomeModifications.addSpawn(
			BiomeSelectors.includeByKey(Biomes.PALE_GARDEN),
			MobCategory.MONSTER,
			LOONG_DRAGON,
			14,
			1,
			1
		);

		// Only a mounted firebender is handled: the shot happens on the server alone, while
		// SUCCESS on both sides consumes the use so the held item does nothing else; all other
		// cases PASS to normal handling.
		UseItemCallback.EVENT.register((player, level, hand) -> {
			Entity vehicle = player.getVehicle();
			if (vehicle instanceof LoongDragonEntity dragon && LoongDragonEntity.isFirebender(player)) {
				if (!level.isClientSide()) {
					dragon.shootRiderFireball(player);
				}
				return InteractionResult.SUCCESS;
			}
			return InteractionResult.PASS;
		});
		// Runs for every server level on every tick; the director applies its own 200-tick
		// throttle.
		ServerTickEvents.END_LEVEL_TICK.register(DragonSpawnDirector::tick);
		LOGGER.info("Dragon Edition 2 initialized for Minecraft 26.2");
	}

	/**
	 * Namespaces a path under MOD_ID, e.g. "loong_dragon" becomes dragonedition:loong_dragon.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	/**
	 * The event is registered under the same identifier it plays, with a range that scales with
	 * volume.
	 */
	private static SoundEvent registerSound(String path) {
		Identifier id = id(path);
		return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
	}
}

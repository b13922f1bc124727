/*
 * Builds a ServerLevel for tests and boots the mod once per JVM through the static block. It
 * offers helpers that add players, dragons and other living entities, join a player on the client
 * and advance time. tick runs the server level and, while the joined client's player is in this
 * level, ticks the client as well, so server and client move in step tick by tick.
 */
package com.zalradex.dragonedition;

import com.zalradex.dragonedition.entity.LoongDragonEntity;

import net.fabricmc.loader.Loader;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/** A flat stand-in world (ground at 64, badlands unless named) with the mod booted through fabric.mod.json. */
final class Game {
	static {
		// A static initializer runs once, when the class is first used and before any level is
		// built, so every test world sees the registries already filled.
		Loader.boot();
	}

	final ServerLevel level;

	Game(String biome) {
		// Every position reports the one biome named.
		this.level = new ServerLevel(64, pos -> Biomes.named(biome));
	}

	Game() {
		this("badlands");
	}

	ServerPlayer player(double x, double y, double z, boolean creative) {
		ServerPlayer player = new ServerPlayer(this.level);
		player.setPos(x, y, z);
		// Only the instabuild ability is set; the tests treat it as creative mode.
		player.getAbilities().instabuild = creative;
		this.level.addFreshEntity(player);
		return player;
	}

	/** A dragon spawned as by a command, its colour then set through its saved data. */
	LoongDragonEntity dragon(boolean blue, double x, double y, double z) {
		LoongDragonEntity dragon = DragonEditionMod.LOONG_DRAGON.create(this.level, EntitySpawnReason.COMMAND);
		dragon.snapTo(new Vec3(x, y, z), 0.0F, 0.0F);
		// finalizeSpawn runs before the save, so whatever it set is carried through the reload.
		dragon.finalizeSpawn(this.level, this.level.getCurrentDifficultyAt(dragon.blockPosition()), EntitySpawnReason.COMMAND, null);
		ValueOutput saved = new ValueOutput();
		dragon.saveWithoutId(saved);
		// Rewriting Variant in the saved data and loading it back is how the colour is chosen: 1
		// is blue and 0 is red.
		saved.putInt("Variant", blue ? 1 : 0);
		dragon.load(new ValueInput(saved.values));
		this.level.addFreshEntity(dragon);
		return dragon;
	}

	<T extends LivingEntity> T add(T entity, double x, double y, double z) {
		entity.setPos(x, y, z);
		this.level.addFreshEntity(entity);
		return entity;
	}

	Minecraft join(ServerPlayer player) {
		Minecraft.getInstance().join(player);
		return Minecraft.getInstance();
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			this.level.tick();
			// The client is one shared instance and ticks only after a join, and only while its
			// server player is in this level, so a Game that was never joined never ticks it.
			if (Minecraft.getInstance().level != null && Minecraft.getInstance().getServerPlayer().level() == this.level) Minecraft.getInstance().tick();
		}
	}
}

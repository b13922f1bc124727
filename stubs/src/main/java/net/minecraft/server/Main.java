// Host stand-in (stubs/), not Minecraft's code: the example. Boots the mod, makes a flat world of the biome named
// on the command line (badlands by default), puts one player in it with the client joined, and runs some ticks.
package net.minecraft.server;

import net.fabricmc.loader.Loader;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

public final class Main {
	public static void main(String[] args) {
		Loader.boot();
		ResourceKey<Biome> biome = Biomes.named(args.length > 0 ? args[0] : "badlands");
		int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 1200;
		ServerLevel level = new ServerLevel(64, pos -> biome);
		ServerPlayer player = new ServerPlayer(level);
		player.setPos(0.5D, 65.0D, 0.5D);
		level.addFreshEntity(player);
		Minecraft client = Minecraft.getInstance();
		client.join(player);
		for (int tick = 0; tick < ticks; tick++) {
			level.tick();
			client.tick();
			client.renderFrame(0.0F);
		}
		System.out.println("After " + ticks + " ticks in " + biome.location() + ": "
			+ level.getEntities().stream().map(entity -> entity.getName().getString()).toList());
	}
}

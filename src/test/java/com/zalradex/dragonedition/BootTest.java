/*
 * Checks that booting the mod, as Game's static block does, registers its entity type, base
 * attributes, four sounds, two network receivers and one listener each on two events. A second
 * test starts the server main class in a separate JVM with the test classpath and expects a clean
 * exit and the mod's start line in its log.
 */
package com.zalradex.dragonedition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalradex.dragonedition.network.DragonControlPayload;
import com.zalradex.dragonedition.network.DragonFirePayload;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

class BootTest {
	@Test
	void bootingThroughFabricModJsonRegistersTheMod() throws Exception {
		// Constructing a Game triggers its static boot; the instance itself is never used.
		new Game();
		assertEquals(DragonEditionMod.LOONG_DRAGON, BuiltInRegistries.ENTITY_TYPE.getValue(DragonEditionMod.id("loong_dragon")));
		AttributeSupplier attributes = AttributeSupplier.DEFAULTS.get(DragonEditionMod.LOONG_DRAGON);
		// The dragon's base values are fixed here at 80 max health and 0.1725 flying speed.
		assertEquals(80.0D, attributes.baseValues.get(Attributes.MAX_HEALTH));
		assertEquals(0.1725D, attributes.baseValues.get(Attributes.FLYING_SPEED));
		// Each sound must be registered under entity.loong. followed by its name.
		for (String sound : new String[] {"ambient", "hurt", "death", "breath"}) {
			assertTrue(BuiltInRegistries.SOUND_EVENT.getValue(DragonEditionMod.id("entity.loong." + sound)) != null, sound);
		}
		assertTrue(ServerPlayNetworking.getGlobalReceivers().containsAll(Set.of(DragonControlPayload.TYPE, DragonFirePayload.TYPE)));
		// Exactly one listener each, so a repeated registration would make either count 2.
		assertEquals(1, UseItemCallback.EVENT.listeners().size());
		assertEquals(1, ServerTickEvents.END_LEVEL_TICK.listeners().size());
	}

	@Test
	void theExampleStartsTheModAndLogsIt() throws Exception {
		Path log = Files.createTempFile("example", ".log");
		// Runs the same java binary and classpath as the tests, passing plains and 1 to the server
		// main, with errors merged into the temp log.
		Process example = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
			"-cp", System.getProperty("java.class.path"), "net.minecraft.server.Main", "plains", "1")
			.redirectErrorStream(true).redirectOutput(log.toFile()).start();
		// Exit code 0 is required, and the whole log is printed as the failure message if the line
		// is missing.
		assertEquals(0, example.waitFor());
		assertTrue(Files.readString(log).contains("Dragon Edition 2 initialized for Minecraft 26.2"), Files.readString(log));
	}
}

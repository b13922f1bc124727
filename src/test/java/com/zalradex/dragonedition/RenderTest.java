/*
 * Checks the dragon's client-side model poses. The tail and whisker rotations of both colours must
 * change over time, and a dragon in combat must hold its jaw open wider than one that is roaming.
 * Each test joins a creative player, spawns dragons 120 blocks apart, ticks the game, then reads
 * rotations from the model root that pose returns after rendering the client's copy.
 */
package com.zalradex.dragonedition;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalradex.dragonedition.entity.LoongDragonEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.sheep.Sheep;
import org.junit.jupiter.api.Test;

class RenderTest {
	/** The dragon's client copy, posed by a frame; its model's root part. */
	private static ModelPart pose(Minecraft client, LoongDragonEntity dragon) {
		// Finds the client's copy by entity id; orElseThrow fails the test if the dragon never
		// reached the client.
		Entity copy = client.level.getEntities().stream().filter(entity -> entity.getId() == dragon.getId()).findFirst().orElseThrow();
		// Rendering at partial tick 0.5 sets the model's rotations, so the root must be read after
		// this call.
		client.getEntityRenderer(copy).render(copy, 0.5F);
		return client.getEntityRenderer(copy).getModel().root();
	}

	@Test
	void aFramePosesTheRedAndTheBlueDragonAndTheirTailsAndWhiskersMove() {
		Game game = new Game();
		Minecraft client = game.join(game.player(0.0D, 65.0D, 0.0D, true));
		LoongDragonEntity red = game.dragon(false, -60.0D, 85.0D, 0.0D);
		LoongDragonEntity blue = game.dragon(true, 60.0D, 85.0D, 0.0D);
		game.tick(5);
		client.renderFrame(0.0F);
		for (LoongDragonEntity dragon : new LoongDragonEntity[] {red, blue}) {
			ModelPart root = pose(client, dragon);
			float tail = root.getChild("body").getChild("abdomen").getChild("tail1").getChild("tail2").yRot;
			float whisker = root.getChild("head").getChild("left_whisker").getChild("middle").yRot;
			// Ten ticks pass between the two poses; a rotation equal before and after fails the
			// test.
			game.tick(10);
			root = pose(client, dragon);
			assertNotEquals(tail, root.getChild("body").getChild("abdomen").getChild("tail1").getChild("tail2").yRot);
			assertNotEquals(whisker, root.getChild("head").getChild("left_whisker").getChild("middle").yRot);
		}
	}

	@Test
	void aDragonInCombatOpensItsJawWiderThanARoamingOne() {
		Game game = new Game();
		Minecraft client = game.join(game.player(0.0D, 65.0D, 0.0D, true));
		LoongDragonEntity hunter = game.dragon(false, -60.0D, 85.0D, 0.0D);
		// The sheep stands 20 blocks below and 10 to the side of the hunter as prey; the roamer,
		// 120 blocks away, has none near it.
		game.add(new Sheep(EntityType.SHEEP, game.level), -60.0D, 65.0D, 10.0D);
		LoongDragonEntity roamer = game.dragon(false, 60.0D, 85.0D, 0.0D);
		game.tick(20);
		// Five frames 7 ticks apart, and the jaw must be wider at every one of them.
		for (int frame = 0; frame < 5; frame++) {
			float combatJaw = pose(client, hunter).getChild("head").getChild("jaw").xRot;
			float roamingJaw = pose(client, roamer).getChild("head").getChild("jaw").xRot;
			assertTrue(combatJaw > roamingJaw, combatJaw + " <= " + roamingJaw);
			game.tick(7);
		}
	}
}

/*
 * Registers the Loong's model layer and renderer, then uses a client tick hook to drive a mounted
 * dragon. While riding, every tick sends a steering payload built from the movement keys and the
 * player's look angles, and holding attack sends fire payloads limited by a shared cooldown that
 * resets on dismount.
 */
package com.zalradex.dragonedition.client;

import com.zalradex.dragonedition.DragonEditionMod;
import com.zalradex.dragonedition.client.model.LoongDragonModel;
import com.zalradex.dragonedition.client.render.LoongDragonEntityRenderer;
import com.zalradex.dragonedition.entity.LoongDragonEntity;
import com.zalradex.dragonedition.network.DragonControlPayload;
import com.zalradex.dragonedition.network.DragonFirePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.Minecraft;

public final class DragonEditionClient implements ClientModInitializer {
	/**
	 * At 20 ticks per second this allows about two shots per second while attack is held.
	 */
	private static final int HELD_FIRE_INTERVAL_TICKS = 9;
	/**
	 * Shared by fireMountedDragon and the tick hook; it counts down once per client tick.
	 */
	private static int heldFireCooldown;

	/**
	 * Returns true whenever the player rides a Loong, even when the cooldown suppresses the send.
	 */
	public static boolean fireMountedDragon() {
		Minecraft client = Minecraft.getInstance();
		if (client.player == null || !(client.player.getVehicle() instanceof LoongDragonEntity)) {
			return false;
		}
		if (heldFireCooldown <= 0) {
			ClientPlayNetworking.send(new DragonFirePayload(client.player.getYRot(), client.player.getXRot()));
			heldFireCooldown = HELD_FIRE_INTERVAL_TICKS;
		}
		return true;
	}

	@Override
	public void onInitializeClient() {
		ModelLayerRegistry.registerModelLayer(LoongDragonEntityRenderer.LAYER, LoongDragonModel::createBodyLayer);
		EntityRendererRegistry.register(DragonEditionMod.LOONG_DRAGON, LoongDragonEntityRenderer::new);

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Counting down before the fire check gives a period of exactly 9 ticks: a shot sets
			// 9, and the ninth following tick reaches 0 and fires again.
			if (heldFireCooldown > 0) {
				heldFireCooldown--;
			}
			if (client.player != null && client.player.getVehicle() instanceof LoongDragonEntity dragon) {
				if (client.options.keyAttack.isDown()) {
					fireMountedDragon();
				}
				// Each axis is +1, -1 or 0; W alone gives 1, S alone gives -1, and both together
				// cancel to 0.
				float forward = (client.options.keyUp.isDown() ? 1.0F : 0.0F)
					- (client.options.keyDown.isDown() ? 1.0F : 0.0F);
				float strafe = (client.options.keyRight.isDown() ? 1.0F : 0.0F)
					- (client.options.keyLeft.isDown() ? 1.0F : 0.0F);
				// Facing is applied locally at once instead of waiting for the server to act on
				// the payload.
				dragon.applyClientRiderFacing(client.player.getYRot(), client.player.getXRot());
				// Sent on every mounted tick, including ticks with no keys pressed.
				ClientPlayNetworking.send(new DragonControlPayload(
					forward,
					strafe,
					client.options.keyJump.isDown(),
					client.player.getYRot(),
					client.player.getXRot()
				));
			} else {
				// Clearing the cooldown off the dragon lets the first shot after mounting go out
				// immediately.
				heldFireCooldown = 0;
			}
		});
	}
}

/*
 * Turns a LoongDragonEntity into the flat render state that its model poses from. The constructor
 * bakes the model from LAYER. For each render, extractRenderState first lets MobRenderer fill the
 * shared living-entity fields, then copies the dragon's colour, behaviour, smoothed aim and bank,
 * speed and charging flag into a State. getTextureLocation reads only that state's blue flag to
 * choose between the red and blue textures.
 */
package com.zalradex.dragonedition.client.render;

import com.zalradex.dragonedition.DragonEditionMod;
import com.zalradex.dragonedition.client.model.LoongDragonModel;
import com.zalradex.dragonedition.entity.LoongDragonEntity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public final class LoongDragonEntityRenderer extends MobRenderer<LoongDragonEntity, LoongDragonEntityRenderer.State, LoongDragonModel> {
	public static final ModelLayerLocation LAYER = new ModelLayerLocation(DragonEditionMod.id("loong_dragon"), "main");
	private static final Identifier RED_TEXTURE = DragonEditionMod.id("textures/entity/loong_dragon_red.png");
	private static final Identifier BLUE_TEXTURE = DragonEditionMod.id("textures/entity/loong_dragon_blue.png");
	/**
	 * The speed, in blocks per tick, at which flightSpeed reaches 1. Slower motion scales linearly
	 * below it.
	 */
	private static final double FULL_FLIGHT_SPEED = 0.4D;

	public LoongDragonEntityRenderer(EntityRendererProvider.Context context) {
		// 2.0F is the shadow radius handed to MobRenderer.
		super(context, new LoongDragonModel(context.bakeLayer(LAYER)), 2.0F);
	}

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(LoongDragonEntity dragon, State state, float partialTick) {
		super.extractRenderState(dragon, state, partialTick);
		state.blue = dragon.isBlue();
		state.behavior = dragon.getBehaviorState();
		// Makes the aim relative to the body and wraps it into [-180, 180). For example, an aim of
		// 350 with a body rotation of 10 gives 340, which wraps to -20.
		state.aimYaw = Mth.wrapDegrees(dragon.getSmoothedAimYaw(partialTick) - dragon.yBodyRot);
		state.aimPitch = dragon.getSmoothedAimPitch(partialTick);
		state.turnRate = dragon.getSmoothedBank(partialTick);
		// A motion of length 0.2 gives 0.2 / 0.4 = 0.5, and any length of 0.4 or more clamps to 1,
		// so the value stays in [0, 1].
		state.flightSpeed = (float) Mth.clamp(dragon.getDeltaMovement().length() / FULL_FLIGHT_SPEED, 0.0D, 1.0D);
		state.verticalSpeed = (float) dragon.getDeltaMovement().y;
		state.charging = dragon.isCharging();
		// Gives each dragon its own phase in radians from its id. For example, id 3 gives
		// 1.854102, whose fraction 0.854102 times 2π is about 5.37.
		state.animationOffset = (dragon.getId() * 0.618034F % 1.0F) * 2.0F * (float) Math.PI;
	}

	@Override
	public Identifier getTextureLocation(State state) {
		return state.blue ? BLUE_TEXTURE : RED_TEXTURE;
	}

	/**
	 * Snapshot filled by extractRenderState, so the model and texture choice read plain fields
	 * rather than the entity.
	 */
	public static final class State extends LivingEntityRenderState {
		public boolean blue;
		public int behavior;
		public float aimYaw;
		public float aimPitch;
		public float turnRate;
		public float flightSpeed;
		public float verticalSpeed;
		public boolean charging;
		public float animationOffset;
	}
}

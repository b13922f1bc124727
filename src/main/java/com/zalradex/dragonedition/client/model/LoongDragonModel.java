/*
 * Builds a long, segmented dragon mesh and animates it every frame from the renderer's state
 * object. createBodyLayer defines the part tree on a 256x256 texture. The constructor fetches the
 * animated parts by the same child names and along the same nesting, so a name changed in one
 * place and not the other breaks the model. setupAnim derives all motion from one phase based on
 * age plus a per-entity offset, scaled by an activity level taken from flight speed and behavior.
 * Parts are nested (body, abdomen, tail1 to tail7; head, whisker, middle, tip), so each rotation
 * adds to its parent's.
 */
package com.zalradex.dragonedition.client.model;

import com.zalradex.dragonedition.client.render.LoongDragonEntityRenderer;
import com.zalradex.dragonedition.entity.LoongDragonEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public final class LoongDragonModel extends EntityModel<LoongDragonEntityRenderer.State> {
	private final ModelPart head;
	private final ModelPart jaw;
	private final ModelPart neck;
	private final ModelPart body;
	private final ModelPart abdomen;
	private final ModelPart tail1;
	private final ModelPart tail2;
	private final ModelPart tail3;
	private final ModelPart tail4;
	private final ModelPart tail5;
	private final ModelPart tail6;
	private final ModelPart tail7;
	private final ModelPart leftWhisker;
	private final ModelPart rightWhisker;
	private final ModelPart leftWhiskerMiddle;
	private final ModelPart rightWhiskerMiddle;
	private final ModelPart leftWhiskerTip;
	private final ModelPart rightWhiskerTip;
	private final ModelPart frontLeftLeg;
	private final ModelPart frontRightLeg;
	private final ModelPart rearLeftLeg;
	private final ModelPart rearRightLeg;

	/**
	 * Each lookup must follow the tree built in createBodyLayer: the jaw and whiskers hang off
	 * head, the abdomen off body, and each tail segment off the one before it.
	 */
	public LoongDragonModel(ModelPart root) {
		super(root);
		this.head = root.getChild("head");
		this.jaw = this.head.getChild("jaw");
		this.neck = root.getChild("neck");
		this.body = root.getChild("body");
		this.abdomen = this.body.getChild("abdomen");
		this.tail1 = this.abdomen.getChild("tail1");
		this.tail2 = this.tail1.getChild("tail2");
		this.tail3 = this.tail2.getChild("tail3");
		this.tail4 = this.tail3.getChild("tail4");
		this.tail5 = this.tail4.getChild("tail5");
		this.tail6 = this.tail5.getChild("tail6");
		this.tail7 = this.tail6.getChild("tail7");
		this.leftWhisker = this.head.getChild("left_whisker");
		this.rightWhisker = this.head.getChild("right_whisker");
		this.leftWhiskerMiddle = this.leftWhisker.getChild("middle");
		this.rightWhiskerMiddle = this.rightWhisker.getChild("middle");
		this.leftWhiskerTip = this.leftWhiskerMiddle.getChild("tip");
		this.rightWhiskerTip = this.rightWhiskerMiddle.getChild("tip");
		this.frontLeftLeg = this.body.getChild("front_left_leg");
		this.frontRightLeg = this.body.getChild("front_right_leg");
		// The rear legs are children of the abdomen rather than the body, so they inherit the
		// abdomen's sway on top of the body's.
		this.rearLeftLeg = this.abdomen.getChild("rear_left_leg");
		this.rearRightLeg = this.abdomen.getChild("rear_right_leg");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		// Inflates each box it is applied to by 0.15 on every side without changing its texture
		// mapping, giving the scaled sections a slightly puffed look.
		CubeDeformation scales = new CubeDeformation(0.15F);

		// The head is a direct child of root, not of neck, so its aim rotation in setupAnim is not
		// stacked on the neck's.
		PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-5.0F, -4.0F, -9.0F, 10.0F, 8.0F, 10.0F, scales)
				.texOffs(0, 20).addBox(-3.5F, -1.5F, -15.0F, 7.0F, 4.0F, 7.0F)
				.texOffs(42, 0).addBox(-4.5F, -5.5F, -4.0F, 2.0F, 2.0F, 2.0F)
				.texOffs(42, 0).mirror().addBox(2.5F, -5.5F, -4.0F, 2.0F, 2.0F, 2.0F).mirror(false),
				PartPose.offset(0.0F, 9.0F, -25.0F));
		// Eyes, eye_brows, horns and mane are never fetched as fields, so they only ever move with
		// the head.
		head.addOrReplaceChild("eyes", CubeListBuilder.create()
				.texOffs(200, 200).addBox(-4.25F, -2.90F, -9.18F, 3.0F, 2.25F, 0.15F)
				.texOffs(200, 200).mirror().addBox(1.25F, -2.90F, -9.18F, 3.0F, 2.25F, 0.15F).mirror(false)
				.texOffs(216, 200).addBox(-2.75F, -2.65F, -9.38F, 0.8F, 1.7F, 0.12F)
				.texOffs(216, 200).addBox(1.95F, -2.65F, -9.38F, 0.8F, 1.7F, 0.12F),
				PartPose.ZERO);
		head.addOrReplaceChild("eye_brows", CubeListBuilder.create()
				.texOffs(30, 0).addBox(-4.6F, -3.6F, -9.35F, 3.8F, 0.75F, 0.8F)
				.texOffs(30, 0).mirror().addBox(0.8F, -3.6F, -9.35F, 3.8F, 0.75F, 0.8F).mirror(false),
				PartPose.ZERO);
		head.addOrReplaceChild("jaw", CubeListBuilder.create()
				.texOffs(0, 32).addBox(-3.5F, 0.0F, -7.0F, 7.0F, 2.0F, 8.0F),
				PartPose.offset(0.0F, 2.3F, -8.0F));
		head.addOrReplaceChild("left_horn", CubeListBuilder.create()
				.texOffs(52, 0).addBox(-1.0F, -9.0F, -1.0F, 2.0F, 10.0F, 2.0F)
				.texOffs(60, 0).addBox(-1.0F, -14.0F, 0.0F, 2.0F, 6.0F, 2.0F),
				PartPose.offsetAndRotation(3.5F, -3.5F, -1.0F, -0.25F, 0.0F, 0.28F));
		head.addOrReplaceChild("right_horn", CubeListBuilder.create()
				.texOffs(52, 0).addBox(-1.0F, -9.0F, -1.0F, 2.0F, 10.0F, 2.0F)
				.texOffs(60, 0).addBox(-1.0F, -14.0F, 0.0F, 2.0F, 6.0F, 2.0F),
				PartPose.offsetAndRotation(-3.5F, -3.5F, -1.0F, -0.25F, 0.0F, -0.28F));
		head.addOrReplaceChild("mane", CubeListBuilder.create()
				.texOffs(72, 0).addBox(-5.5F, -5.0F, -1.0F, 11.0F, 10.0F, 3.0F, new CubeDeformation(0.5F)),
				PartPose.offset(0.0F, 0.0F, 1.0F));
		// Each whisker child sits at an offset equal to its parent's box length, 11 here, so every
		// segment pivots at the tip of the previous one and the whisker can bend in three places.
		PartDefinition leftWhisker = head.addOrReplaceChild("left_whisker", CubeListBuilder.create()
				.texOffs(104, 132).addBox(0.0F, -0.5F, -0.5F, 11.0F, 1.0F, 1.0F),
				PartPose.offsetAndRotation(3.5F, 0.0F, -12.0F, 0.12F, -0.38F, -0.08F));
		PartDefinition leftWhiskerMiddle = leftWhisker.addOrReplaceChild("middle", CubeListBuilder.create()
				.texOffs(116, 132).addBox(0.0F, -0.5F, -0.5F, 11.0F, 1.0F, 1.0F),
				PartPose.offset(11.0F, 0.0F, 0.0F));
		leftWhiskerMiddle.addOrReplaceChild("tip", CubeListBuilder.create()
				.texOffs(128, 132).addBox(0.0F, -0.5F, -0.5F, 12.0F, 1.0F, 1.0F),
				PartPose.offset(11.0F, 0.0F, 0.0F));
		// The right whisker mirrors the left: box x-ranges, child offsets and the y and z
		// rotations all flip sign, and setupAnim keeps that symmetry.
		PartDefinition rightWhisker = head.addOrReplaceChild("right_whisker", CubeListBuilder.create()
				.texOffs(104, 132).mirror().addBox(-11.0F, -0.5F, -0.5F, 11.0F, 1.0F, 1.0F).mirror(false),
				PartPose.offsetAndRotation(-3.5F, 0.0F, -12.0F, 0.12F, 0.38F, 0.08F));
		PartDefinition rightWhiskerMiddle = rightWhisker.addOrReplaceChild("middle", CubeListBuilder.create()
				.texOffs(116, 132).mirror().addBox(-11.0F, -0.5F, -0.5F, 11.0F, 1.0F, 1.0F).mirror(false),
				PartPose.offset(-11.0F, 0.0F, 0.0F));
		rightWhiskerMiddle.addOrReplaceChild("tip", CubeListBuilder.create()
				.texOffs(128, 132).mirror().addBox(-12.0F, -0.5F, -0.5F, 12.0F, 1.0F, 1.0F).mirror(false),
				PartPose.offset(-11.0F, 0.0F, 0.0F));
		root.addOrReplaceChild("neck", CubeListBuilder.create()
				.texOffs(0, 44).addBox(-4.0F, -4.0F, -10.0F, 8.0F, 8.0F, 20.0F, scales)
				.texOffs(72, 16).addBox(-1.0F, -7.0F, -9.0F, 2.0F, 3.0F, 16.0F),
				PartPose.offsetAndRotation(0.0F, 10.0F, -12.0F, 0.08F, 0.0F, 0.0F));
		// The body and abdomen boxes use their own inflation, 0.35 and 0.28, rather than the
		// shared scales value.
		PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
				.texOffs(0, 74).addBox(-6.0F, -5.0F, -10.0F, 12.0F, 10.0F, 19.0F, new CubeDeformation(0.35F))
				.texOffs(72, 38).addBox(-1.0F, -8.0F, -9.0F, 2.0F, 3.0F, 17.0F),
				PartPose.offset(0.0F, 11.0F, 5.0F));
		PartDefinition abdomen = body.addOrReplaceChild("abdomen", CubeListBuilder.create()
				.texOffs(0, 136).addBox(-5.5F, -4.5F, 0.0F, 11.0F, 9.0F, 21.0F, new CubeDeformation(0.28F))
				.texOffs(64, 136).addBox(-1.0F, -7.5F, 1.0F, 2.0F, 3.0F, 18.0F),
				PartPose.offset(0.0F, 0.0F, 8.0F));

		// Front legs attach to the body near its front edge (z -5), and rear legs attach to the
		// abdomen near its far end (z 19 of a 21-long box).
		addLeg(body, "front_left_leg", false, 5.0F, -5.0F);
		addLeg(body, "front_right_leg", true, -5.0F, -5.0F);
		addLeg(abdomen, "rear_left_leg", false, 4.75F, 19.0F);
		addLeg(abdomen, "rear_right_leg", true, -4.75F, 19.0F);

		// Each tail segment's offset is one less than its parent's box length, for example 20 on
		// the 21-long abdomen and 14 on the 15-long tail1. This makes consecutive segments overlap
		// by one unit, so bending at a joint opens no gap.
		PartDefinition tail1 = abdomen.addOrReplaceChild("tail1", CubeListBuilder.create()
				.texOffs(0, 108).addBox(-4.5F, -4.0F, 0.0F, 9.0F, 8.0F, 15.0F, scales)
				.texOffs(72, 64).addBox(-1.0F, -7.0F, 1.0F, 2.0F, 3.0F, 12.0F),
				PartPose.offset(0.0F, 0.0F, 20.0F));
		PartDefinition tail2 = tail1.addOrReplaceChild("tail2", CubeListBuilder.create()
				.texOffs(36, 108).addBox(-3.5F, -3.0F, 0.0F, 7.0F, 6.0F, 15.0F, scales)
				.texOffs(72, 82).addBox(-1.0F, -6.0F, 1.0F, 2.0F, 3.0F, 12.0F),
				PartPose.offset(0.0F, 0.0F, 14.0F));
		PartDefinition tail3 = tail2.addOrReplaceChild("tail3", CubeListBuilder.create()
				.texOffs(68, 108).addBox(-2.75F, -2.5F, 0.0F, 5.5F, 5.0F, 17.0F, scales)
				.texOffs(104, 0).addBox(-1.0F, -5.5F, 1.0F, 2.0F, 3.0F, 13.0F),
				PartPose.offset(0.0F, 0.0F, 14.0F));
		PartDefinition tail4 = tail3.addOrReplaceChild("tail4", CubeListBuilder.create()
				.texOffs(104, 108).addBox(-2.1F, -1.8F, 0.0F, 4.2F, 3.6F, 18.0F, scales)
				.texOffs(136, 0).addBox(-1.0F, -4.8F, 1.0F, 2.0F, 3.0F, 14.0F),
				PartPose.offset(0.0F, 0.0F, 16.0F));
		PartDefinition tail5 = tail4.addOrReplaceChild("tail5", CubeListBuilder.create()
				.texOffs(144, 108).addBox(-1.4F, -1.2F, 0.0F, 2.8F, 2.4F, 21.0F, scales)
				.texOffs(176, 0).addBox(-0.65F, -3.0F, 2.0F, 1.3F, 1.9F, 15.0F),
				PartPose.offset(0.0F, 0.0F, 17.0F));
		PartDefinition tail6 = tail5.addOrReplaceChild("tail6", CubeListBuilder.create()
				.texOffs(176, 20).addBox(-0.95F, -0.82F, 0.0F, 1.9F, 1.65F, 17.0F, new CubeDeformation(0.1F))
				.texOffs(210, 20).addBox(-0.45F, -2.2F, 1.0F, 0.9F, 1.4F, 12.0F),
				PartPose.offset(0.0F, 0.0F, 20.0F));
		tail6.addOrReplaceChild("tail7", CubeListBuilder.create()
				.texOffs(176, 40).addBox(-0.55F, -0.48F, 0.0F, 1.1F, 0.95F, 13.0F, new CubeDeformation(0.06F)),
				PartPose.offset(0.0F, 0.0F, 16.0F));
		// Every texOffs above must fit inside these 256x256 texture dimensions.
		return LayerDefinition.create(mesh, 256, 256);
	}

	/**
	 * When mirror is set, both the upper-leg and foot boxes take mirrored UVs, and the outward
	 * splay flips sign. The 0.55 pitch equals the idle legBase in setupAnim.
	 */
	private static void addLeg(PartDefinition body, String name, boolean mirror, float x, float z) {
		CubeListBuilder cubes = CubeListBuilder.create().texOffs(112, 74);
		if (mirror) cubes.mirror();
		cubes.addBox(-2.0F, 0.0F, -2.0F, 4.0F, 11.0F, 4.0F)
			.texOffs(130, 74).addBox(-3.0F, 10.0F, -6.0F, 6.0F, 3.0F, 7.0F);
		body.addOrReplaceChild(name, cubes, PartPose.offsetAndRotation(x, 3.0F, z, 0.55F, 0.0F, mirror ? -0.18F : 0.18F));
	}

	@Override
	public void setupAnim(LoongDragonEntityRenderer.State state) {
		super.setupAnim(state);
		// wave advances 0.052 rad per tick, about 121 ticks per full cycle. secondaryWave runs at
		// a different rate, so their sum does not repeat quickly, and animationOffset keeps
		// separate dragons out of step.
		float t = state.ageInTicks;
		boolean combat = state.behavior == LoongDragonEntity.BEHAVIOR_COMBAT || state.behavior == LoongDragonEntity.BEHAVIOR_DEFEND;
		boolean following = state.behavior == LoongDragonEntity.BEHAVIOR_FOLLOW;
		// Example: flightSpeed 0.8 in combat gives 1.15, clamped to 1. A hovering follower with
		// speed 0 gets 0.14.
		float activity = Mth.clamp(state.flightSpeed + (combat ? 0.35F : following ? 0.14F : 0.0F), 0.0F, 1.0F);
		float wave = t * 0.052F + state.animationOffset;
		float secondaryWave = t * 0.031876F + state.animationOffset * 0.37F;
		// The aim angles arrive in degrees and are converted to radians here, because ModelPart
		// rotations are in radians.
		float aimYaw = state.aimYaw * Mth.DEG_TO_RAD;
		float aimPitch = state.aimPitch * Mth.DEG_TO_RAD;

		// The head takes the full aim, and the neck (0.68), body (0.28) and abdomen (0.12) take
		// shrinking shares. The abdomen is a child of the body, so its share adds to the body's.
		this.head.yRot = aimYaw;
		this.head.xRot = aimPitch;
		// Charging holds the jaw at 0.65. Combat keeps only the positive half of the sine, giving
		// 0.18 to 0.30. Otherwise it idles between 0.04 and 0.12.
		this.jaw.xRot = state.charging ? 0.65F : combat ? 0.18F + Math.max(0.0F, Mth.sin(t * 0.09F)) * 0.12F : 0.08F + Mth.sin(t * 0.12F) * 0.04F;
		// The base of ±0.38 matches the whisker yaw set in createBodyLayer, and the sine swings
		// ±0.12 around it in mirrored directions.
		this.leftWhisker.yRot = -0.38F + Mth.sin(wave - 0.4F) * 0.12F;
		this.rightWhisker.yRot = 0.38F - Mth.sin(wave - 0.4F) * 0.12F;
		this.leftWhisker.xRot = this.rightWhisker.xRot = 0.12F + Mth.cos(wave * 1.25F) * 0.08F;
		// The middle and tip lag the base by 0.85 and 1.35 rad, so the sway travels outward along
		// each whisker.
		float whiskerMiddleWave = Mth.sin(wave * 1.08F - 0.85F);
		float whiskerTipWave = Mth.sin(wave * 1.08F - 1.35F);
		this.leftWhiskerMiddle.yRot = whiskerMiddleWave * 0.095F;
		this.rightWhiskerMiddle.yRot = -whiskerMiddleWave * 0.095F;
		this.leftWhiskerMiddle.xRot = this.rightWhiskerMiddle.xRot = Mth.cos(wave - 0.85F) * 0.045F;
		this.leftWhiskerTip.yRot = whiskerTipWave * 0.13F;
		this.rightWhiskerTip.yRot = -whiskerTipWave * 0.13F;
		this.leftWhiskerTip.xRot = this.rightWhiskerTip.xRot = Mth.cos(wave - 1.35F) * 0.065F;

		// Body sway amplitude grows from 0.055 rad at rest to 0.11 at full activity.
		float bodyWave = 0.055F + activity * 0.055F;
		// The weights in each sum add to 1, so both values stay within ±1. lateralNext trails by
		// 0.7 rad, which lets the body's sideways shift follow the head's.
		float lateral = Mth.sin(wave * 0.72F) * 0.72F + Mth.sin(secondaryWave * 1.31F) * 0.28F;
		float lateralNext = Mth.sin(wave * 0.72F - 0.7F) * 0.74F + Mth.sin(secondaryWave * 1.17F - 0.3F) * 0.26F;
		// Small sideways sway of the head, neck and body pivots.
		this.head.x = lateral * (0.22F + activity * 0.18F);
		this.neck.x = (Mth.sin(wave * 0.72F - 0.45F) * 0.75F + Mth.sin(secondaryWave - 0.2F) * 0.25F) * (0.30F + activity * 0.22F);
		this.body.x = lateralNext * (0.34F + activity * 0.26F);
		// turnRate banks the head, neck, body and abdomen against the turn with weights 0.10,
		// 0.13, 0.16 and 0.08, plus a small cosine roll.
		this.head.zRot = -state.turnRate * 0.10F + Mth.cos(wave * 0.72F) * 0.018F;
		this.neck.zRot = -state.turnRate * 0.13F + Mth.cos(wave * 0.72F - 0.45F) * 0.025F;
		this.neck.yRot = aimYaw * 0.68F + Mth.sin(wave) * bodyWave;
		// verticalSpeed is subtracted from the neck's pitch, and more strongly from the body's
		// (0.16) below.
		this.neck.xRot = aimPitch * 0.70F + Mth.cos(wave * 0.70F) * 0.03F - state.verticalSpeed * 0.06F;
		this.body.yRot = aimYaw * 0.28F + Mth.sin(wave - 0.65F) * bodyWave;
		// Combat adds a fixed extra pitch of -0.035 to the body.
		this.body.xRot = aimPitch * 0.18F - state.verticalSpeed * 0.16F + (combat ? -0.035F : 0.0F);
		this.body.zRot = -state.turnRate * 0.16F + Mth.cos(wave - 0.30F) * 0.025F;
		this.abdomen.yRot = aimYaw * 0.12F + Mth.sin(wave - 1.0F) * bodyWave * 0.82F;
		this.abdomen.xRot = aimPitch * 0.08F + Mth.cos(wave * 0.78F - 1.0F) * 0.025F;
		this.abdomen.zRot = -state.turnRate * 0.08F + Mth.cos(wave - 0.9F) * 0.018F;
		// The tail swing ranges from 72% of its full size at rest up to 100% at full activity.
		float tailEnergy = 0.72F + activity * 0.28F;
		// Follow-the-leader propagation: each tail section trails the one in front of it, instead of
		// all sections swinging in sync. A layered secondary sine makes the rhythm less uniform.
		this.tail1.yRot = (Mth.sin(wave - 0.55F) * 0.072F + Mth.sin(secondaryWave - 0.20F) * 0.018F) * tailEnergy;
		this.tail1.xRot = Mth.cos(wave * 0.82F - 0.55F) * 0.025F;
		this.tail1.zRot = Mth.cos(wave * 0.72F - 1.15F) * 0.035F;
		// Yaw phase lags 0.4 rad more per segment, while roll starts at a 1.15 lag and also steps
		// by 0.4. Because each segment is nested in the previous one, the yaws add up toward the
		// tip.
		this.tail2.yRot = (Mth.sin(wave - 0.95F) * 0.082F + Mth.sin(secondaryWave - 0.50F) * 0.023F) * tailEnergy;
		this.tail2.xRot = Mth.cos(wave * 0.82F - 0.95F) * 0.030F;
		this.tail2.zRot = Mth.cos(wave * 0.72F - 1.55F) * 0.032F;
		// Yaw amplitude peaks here at 0.089 and then tapers to 0.040 at tail7, so the thin end
		// does not whip too far once the rotations add up.
		this.tail3.yRot = (Mth.sin(wave - 1.35F) * 0.089F + Mth.sin(secondaryWave - 0.80F) * 0.026F) * tailEnergy;
		this.tail3.xRot = Mth.cos(wave * 0.82F - 1.35F) * 0.034F;
		this.tail3.zRot = Mth.cos(wave * 0.72F - 1.95F) * 0.028F;
		this.tail4.yRot = (Mth.sin(wave - 1.75F) * 0.086F + Mth.sin(secondaryWave - 1.10F) * 0.024F) * tailEnergy;
		this.tail4.xRot = Mth.cos(wave * 0.82F - 1.75F) * 0.032F;
		this.tail4.zRot = Mth.cos(wave * 0.72F - 2.35F) * 0.022F;
		this.tail5.yRot = (Mth.sin(wave - 2.15F) * 0.068F + Mth.sin(secondaryWave - 1.40F) * 0.017F) * tailEnergy;
		this.tail5.xRot = Mth.cos(wave * 0.82F - 2.15F) * 0.025F;
		this.tail5.zRot = Mth.cos(wave * 0.72F - 2.75F) * 0.015F;
		this.tail6.yRot = (Mth.sin(wave - 2.55F) * 0.054F + Mth.sin(secondaryWave - 1.70F) * 0.013F) * tailEnergy;
		this.tail6.xRot = Mth.cos(wave * 0.82F - 2.55F) * 0.020F;
		this.tail6.zRot = Mth.cos(wave * 0.72F - 3.10F) * 0.011F;
		// The last segment has the smallest amplitudes on all three axes.
		this.tail7.yRot = (Mth.sin(wave - 2.90F) * 0.040F + Mth.sin(secondaryWave - 1.95F) * 0.009F) * tailEnergy;
		this.tail7.xRot = Mth.cos(wave * 0.82F - 2.90F) * 0.015F;
		this.tail7.zRot = Mth.cos(wave * 0.72F - 3.40F) * 0.008F;

		// Leg swing amplitude goes from 0.05 at rest to 0.12 at full activity. Diagonal legs share
		// a sign: front-left pairs with rear-right, and front-right with rear-left.
		float legCycle = Mth.sin(wave * 1.8F) * (0.05F + activity * 0.07F);
		// Combat tucks the legs furthest (0.92) and following tucks them to 0.72. Otherwise they
		// stay at the 0.55 pose from addLeg.
		float legBase = combat ? 0.92F : following ? 0.72F : 0.55F;
		this.frontLeftLeg.xRot = this.rearRightLeg.xRot = legBase + legCycle;
		this.frontRightLeg.xRot = this.rearLeftLeg.xRot = legBase - legCycle;
		// Combat doubles the outward splay from ±0.18, the value set in addLeg, to ±0.34.
		// Left-side legs are positive and right-side legs negative.
		this.frontLeftLeg.zRot = this.rearLeftLeg.zRot = combat ? 0.34F : 0.18F;
		this.frontRightLeg.zRot = this.rearRightLeg.zRot = combat ? -0.34F : -0.18F;
	}
}

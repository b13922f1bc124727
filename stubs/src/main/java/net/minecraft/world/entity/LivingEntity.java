// Host stand-in (stubs/), not Minecraft's code: attributes, health, damage and death, effects, line of sight.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps attributes, clamped health, effects and the last attacker pair, and applies damage,
 * falling and line-of-sight checks against the level's flat ground.
 */
public abstract class LivingEntity extends Entity {
	private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
	private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
	private float health;
	public float yBodyRot;
	public float yHeadRot;
	private LivingEntity lastHurtByMob;
	private LivingEntity lastHurtMob;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		AttributeSupplier supplier = AttributeSupplier.DEFAULTS.getOrDefault(type, createLivingAttributes().build());
		supplier.baseValues.forEach((attribute, value) -> this.attributes.put(attribute, new AttributeInstance(value)));
		this.health = getMaxHealth();
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.SCALE);
	}

	public AttributeInstance getAttribute(Attribute attribute) {
		return this.attributes.get(attribute);
	}

	public double getAttributeValue(Attribute attribute) {
		return this.attributes.get(attribute).getValue();
	}

	@Override
	public float getScale() {
		AttributeInstance scale = getAttribute(Attributes.SCALE);
		return scale == null ? 1.0F : (float) scale.getValue();
	}

	public float getHealth() {
		return this.health;
	}

	public float getMaxHealth() {
		return (float) getAttributeValue(Attributes.MAX_HEALTH);
	}

	public void setHealth(float health) {
		this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
	}

	public void heal(float amount) {
		if (isAlive()) setHealth(this.health + amount);
	}

	@Override
	public boolean isAlive() {
		return super.isAlive() && this.health > 0.0F;
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		// Unlike Minecraft, no invulnerability window or armor applies here, so each positive hit
		// lands in full.
		if (!isAlive() || amount <= 0.0F) return false;
		if (source.getEntity() instanceof LivingEntity attacker) {
			this.lastHurtByMob = attacker;
			attacker.lastHurtMob = this;
		}
		setHealth(this.health - amount);
		if (this.health > 0.0F) {
			playSound(getHurtSound(source), getSoundVolume(), 1.0F);
		} else {
			playSound(getDeathSound(), getSoundVolume(), 1.0F);
			// Death removes the entity at once here, while in Minecraft it dies and is removed
			// after its death animation.
			discard();
		}
		return true;
	}

	public LivingEntity getLastHurtByMob() {
		return this.lastHurtByMob;
	}

	public LivingEntity getLastHurtMob() {
		return this.lastHurtMob;
	}

	public void addEffect(MobEffectInstance effect) {
		this.effects.put(effect.getEffect(), effect);
	}

	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return this.effects.get(effect);
	}

	/** True when no terrain lies on the line from this entity's eyes to the other's. */
	public boolean hasLineOfSight(Entity other) {
		Vec3 from = getEyePosition();
		Vec3 delta = other.getEyePosition().subtract(from);
		// Samples the line every quarter block against flat ground only, where Minecraft
		// ray-traces through the actual blocks.
		int samples = Math.max(1, (int) (delta.length() * 4.0D));
		for (int i = 0; i <= samples; i++) {
			if (from.add(delta.scale(i / (double) samples)).y < level().groundHeight + 1.0D) return false;
		}
		return true;
	}

	@Override
	public void tick() {
		super.tick();
		if (level().isClientSide()) return;
		this.effects.values().removeIf(effect -> !effect.tick());
		serverAiStep();
		travel();
	}

	protected void serverAiStep() {
	}

	/** Falls, moves by its motion and slows down. */
	protected void travel() {
		setDeltaMovement(getDeltaMovement().add(0.0D, -0.08D, 0.0D));
		move(getDeltaMovement());
		setDeltaMovement(getDeltaMovement().scale(0.91D));
	}

	protected Vec3 getRiddenInput(Player player, Vec3 input) {
		return input;
	}

	protected float getRiddenSpeed(Player player) {
		return 0.0F;
	}

	protected SoundEvent getAmbientSound() {
		return null;
	}

	protected SoundEvent getHurtSound(DamageSource source) {
		return null;
	}

	protected SoundEvent getDeathSound() {
		return null;
	}

	protected float getSoundVolume() {
		return 1.0F;
	}

	@Override
	public void saveWithoutId(ValueOutput output) {
		output.putFloat("Health", this.health);
		this.attributes.forEach((attribute, instance) -> output.putDouble("attribute:" + attribute.name(), instance.getBaseValue()));
		super.saveWithoutId(output);
	}

	@Override
	public void load(ValueInput input) {
		this.attributes.forEach((attribute, instance) -> instance.setBaseValue(input.getDoubleOr("attribute:" + attribute.name(), instance.getBaseValue())));
		setHealth(input.getFloatOr("Health", getMaxHealth()));
		super.load(input);
	}

	@Override
	public void syncFrom(Entity source) {
		super.syncFrom(source);
		LivingEntity living = (LivingEntity) source;
		this.yBodyRot = living.yBodyRot;
		this.yHeadRot = living.yHeadRot;
	}
}

// Host stand-in (stubs/), not Minecraft's code: goals, move control, target, interaction, spawning, ambient sound, despawning.
package net.minecraft.world.entity;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Runs ambient sounds, far-away despawning, goals and the move control on each server AI step.
 */
public abstract class Mob extends LivingEntity {
	protected final GoalSelector goalSelector = new GoalSelector();
	protected MoveControl<?> moveControl = new MoveControl<>(this);
	protected int xpReward;
	private LivingEntity target;
	private int ambientSoundTime;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		if (!level.isClientSide()) registerGoals();
	}

	public static AttributeSupplier.Builder createMobAttributes() {
		return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0D);
	}

	protected void registerGoals() {
	}

	public LivingEntity getTarget() {
		return this.target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public MoveControl<?> getMoveControl() {
		return this.moveControl;
	}

	@Override
	protected void serverAiStep() {
		if (this.random.nextInt(1000) < this.ambientSoundTime++) {
			this.ambientSoundTime = -80;
			playSound(getAmbientSound(), getSoundVolume(), 1.0F);
		}
		level().players().stream().mapToDouble(this::distanceToSqr).min().ifPresent(distance -> {
			// Only the instant despawn beyond 128 blocks is kept here; Minecraft also despawns
			// mobs at random past 32 blocks and spares persistent ones.
			if (distance > 16_384.0D && removeWhenFarAway(distance)) discard();
		});
		this.goalSelector.tick(getControllingPassenger() instanceof Player);
		this.moveControl.tick();
	}

	public InteractionResult interact(Player player, InteractionHand hand) {
		return mobInteract(player, hand);
	}

	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	protected void usePlayerItem(Player player, InteractionHand hand, ItemStack stack) {
		if (!player.getAbilities().instabuild) stack.shrink(1);
	}

	public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData groupData) {
		return groupData;
	}

	public boolean removeWhenFarAway(double distanceSquared) {
		return true;
	}
}

// Host stand-in (stubs/), not Minecraft's code: hands, abilities, spectator, interacting, attacking and using items.
package net.minecraft.world.entity.player;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Holds the two hands, abilities and spectator flag, and routes interaction, attacks and item use.
 */
public abstract class Player extends LivingEntity {
	static {
		AttributeSupplier.DEFAULTS.put(EntityType.PLAYER, createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0D).build());
	}

	private final Abilities abilities = new Abilities();
	private ItemStack mainHand = ItemStack.EMPTY;
	private ItemStack offHand = ItemStack.EMPTY;
	private boolean spectator;

	protected Player(Level level) {
		super(EntityType.PLAYER, level);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? this.mainHand : this.offHand;
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		if (hand == InteractionHand.MAIN_HAND) this.mainHand = stack;
		else this.offHand = stack;
	}

	public Abilities getAbilities() {
		return this.abilities;
	}

	public boolean isSpectator() {
		return this.spectator;
	}

	public void setSpectator(boolean spectator) {
		this.spectator = spectator;
	}

	public boolean isLocalPlayer() {
		return false;
	}

	public InteractionResult interactOn(Entity entity, InteractionHand hand) {
		return entity instanceof Mob mob ? mob.interact(this, hand) : InteractionResult.PASS;
	}

	public void attack(Entity target) {
		// Deals only the flat attack damage, while Minecraft also weighs attack cooldown, critical
		// hits, enchantments and knockback.
		target.hurtServer((ServerLevel) level(), damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
	}

	/** Using the held item: the use-item listeners answer first. */
	public InteractionResult useItem(InteractionHand hand) {
		for (UseItemCallback listener : UseItemCallback.EVENT.listeners()) {
			InteractionResult result = listener.interact(this, level(), hand);
			if (result != InteractionResult.PASS) return result;
		}
		return InteractionResult.PASS;
	}

	@Override
	protected void travel() {
		// A player is moved by its client (or the host), not by the server.
	}
}

// Host stand-in (stubs/), not Minecraft's code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Sources here carry no damage type, unlike Minecraft's.
 */
public final class DamageSources {
	public DamageSource mobAttack(LivingEntity mob) {
		return new DamageSource(mob, mob);
	}

	public DamageSource playerAttack(Player player) {
		return new DamageSource(player, player);
	}

	public DamageSource fireball(Entity fireball, Entity owner) {
		return new DamageSource(fireball, owner);
	}
}

// Host stand-in (stubs/), not Minecraft's code: a plain monster.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Warden extends Mob {
	public Warden(EntityType<? extends Warden> type, Level level) {
		super(type, level);
	}
}

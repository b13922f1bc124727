// Host stand-in (stubs/), not Minecraft's code: a plain animal.
package net.minecraft.world.entity.animal.sheep;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Sheep extends Mob {
	public Sheep(EntityType<? extends Sheep> type, Level level) {
		super(type, level);
	}
}

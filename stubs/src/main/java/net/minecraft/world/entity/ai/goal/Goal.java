// Host stand-in (stubs/), not Minecraft's code: one behaviour a goal selector may run.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
	private EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

	public abstract boolean canUse();

	public boolean canContinueToUse() {
		return canUse();
	}

	public void start() {
	}

	public void stop() {
	}

	public void tick() {
	}

	public boolean requiresUpdateEveryTick() {
		return false;
	}

	public void setFlags(EnumSet<Flag> flags) {
		this.flags = EnumSet.copyOf(flags);
	}

	public EnumSet<Flag> getFlags() {
		return this.flags;
	}

	public enum Flag {
		MOVE,
		LOOK
	}
}

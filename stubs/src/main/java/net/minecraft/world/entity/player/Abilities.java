// Host stand-in (stubs/), not Minecraft's code.
package net.minecraft.world.entity.player;

public final class Abilities {
	/** Creative mode: items are not used up. */
	public boolean instabuild;
}

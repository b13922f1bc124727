// Host stand-in (stubs/), not Minecraft's code.
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND,
	OFF_HAND
}

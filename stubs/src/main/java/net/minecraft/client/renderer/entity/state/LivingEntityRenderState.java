// Host stand-in (stubs/), not Minecraft's code.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState {
	public float ageInTicks;
}

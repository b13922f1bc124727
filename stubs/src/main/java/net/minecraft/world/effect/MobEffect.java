// Host stand-in (stubs/), not Minecraft's code: an effect kind.
package net.minecraft.world.effect;

public final class MobEffect {
}

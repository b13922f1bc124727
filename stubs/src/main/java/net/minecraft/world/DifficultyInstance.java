// Host stand-in (stubs/), not Minecraft's code: the local difficulty (the stand-in has one, normal).
package net.minecraft.world;

public final class DifficultyInstance {
}

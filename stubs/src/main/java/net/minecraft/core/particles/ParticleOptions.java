// Host stand-in (stubs/), not Minecraft's code: a particle kind.
package net.minecraft.core.particles;

public record ParticleOptions(String name) {
}

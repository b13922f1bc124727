// Host stand-in (stubs/), not Minecraft's code: an item kind.
package net.minecraft.world.item;

public record Item(String name) {
}

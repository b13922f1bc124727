// Host stand-in (stubs/), not Minecraft's code: the items the mod and the host use.
package net.minecraft.world.item;

public final class Items {
	public static final Item AIR = new Item("air");
	public static final Item MUTTON = new Item("mutton");
	public static final Item BEEF = new Item("beef");
}

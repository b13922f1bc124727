// Host stand-in (stubs/), not Minecraft's code: a count of one item.
package net.minecraft.world.item;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
	private final Item item;
	private int count;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean isEmpty() {
		return this.count <= 0 || this.item == Items.AIR;
	}

	/**
	 * Empty stacks fail is(AIR) here, unlike Minecraft.
	 */
	public boolean is(Item other) {
		return !isEmpty() && this.item == other;
	}

	public int getCount() {
		return this.count;
	}

	public void shrink(int amount) {
		this.count -= amount;
	}
}

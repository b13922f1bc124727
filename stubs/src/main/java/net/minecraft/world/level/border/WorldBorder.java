// Host stand-in (stubs/), not Minecraft's code: a square border around a center.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public final class WorldBorder {
	public double centerX;
	public double centerZ;
	public double size = 59_999_968.0D;

	public boolean isWithinBounds(BlockPos pos) {
		double half = this.size / 2.0D;
		return pos.getX() + 1 > this.centerX - half && pos.getX() < this.centerX + half
			&& pos.getZ() + 1 > this.centerZ - half && pos.getZ() < this.centerZ + half;
	}
}

// Host stand-in (stubs/), not Minecraft's code: an axis-aligned box.
package net.minecraft.world.phys;

public final class AABB {
	public final double minX;
	public final double minY;
	public final double minZ;
	public final double maxX;
	public final double maxY;
	public final double maxZ;

	/**
	 * Takes the corners as given; Minecraft's AABB swaps them so each min is at most its max.
	 */
	public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		this.minX = minX;
		this.minY = minY;
		this.minZ = minZ;
		this.maxX = maxX;
		this.maxY = maxY;
		this.maxZ = maxZ;
	}

	public static AABB ofSize(Vec3 center, double width, double height, double depth) {
		return new AABB(center.x - width / 2.0D, center.y - height / 2.0D, center.z - depth / 2.0D,
			center.x + width / 2.0D, center.y + height / 2.0D, center.z + depth / 2.0D);
	}

	public AABB inflate(double amount) {
		return new AABB(this.minX - amount, this.minY - amount, this.minZ - amount, this.maxX + amount, this.maxY + amount, this.maxZ + amount);
	}

	public AABB move(Vec3 offset) {
		return new AABB(this.minX + offset.x, this.minY + offset.y, this.minZ + offset.z, this.maxX + offset.x, this.maxY + offset.y, this.maxZ + offset.z);
	}

	public boolean intersects(AABB other) {
		return this.minX < other.maxX && this.maxX > other.minX && this.minY < other.maxY && this.maxY > other.minY
			&& this.minZ < other.maxZ && this.maxZ > other.minZ;
	}
}

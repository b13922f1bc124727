// Host stand-in (stubs/), not Minecraft's code: where a mob wants to go; a mob's own move control moves it there.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl<T extends Mob> {
	protected final T mob;
	protected double wantedX;
	protected double wantedY;
	protected double wantedZ;
	protected double speedModifier;
	protected Operation operation = Operation.WAIT;

	public MoveControl(T mob) {
		this.mob = mob;
	}

	public boolean hasWanted() {
		return this.operation == Operation.MOVE_TO;
	}

	public double getWantedX() {
		return this.wantedX;
	}

	public double getWantedY() {
		return this.wantedY;
	}

	public double getWantedZ() {
		return this.wantedZ;
	}

	public void setWantedPosition(double x, double y, double z, double speed) {
		this.wantedX = x;
		this.wantedY = y;
		this.wantedZ = z;
		this.speedModifier = speed;
		this.operation = Operation.MOVE_TO;
	}

	public void setWait() {
		this.operation = Operation.WAIT;
	}

	public void tick() {
	}

	public enum Operation {
		WAIT,
		MOVE_TO
	}
}

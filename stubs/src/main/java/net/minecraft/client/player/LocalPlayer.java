// Host stand-in (stubs/), not Minecraft's code: the client's copy of its own player; its look is its own.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	public LocalPlayer(ClientLevel level) {
		super(level);
	}

	@Override
	public boolean isLocalPlayer() {
		return true;
	}

	@Override
	public void syncFrom(Entity source) {
		float yRot = getYRot();
		float xRot = getXRot();
		super.syncFrom(source);
		if (this.tickCount > 0) {
			setYRot(yRot);
			setXRot(xRot);
		}
	}
}

// Host stand-in (stubs/), not Minecraft's code: a key, held down or not.
package net.minecraft.client;

public final class KeyMapping {
	private boolean down;

	public boolean isDown() {
		return this.down;
	}

	public void setDown(boolean down) {
		this.down = down;
	}
}

// Host stand-in (stubs/), not Minecraft's code: the bytes a payload travels in.
package net.minecraft.network;

import java.nio.ByteBuffer;

public final class FriendlyByteBuf {
	private final ByteBuffer bytes = ByteBuffer.allocate(1024);

	public void writeFloat(float value) {
		this.bytes.putFloat(value);
	}

	public float readFloat() {
		return this.bytes.getFloat();
	}

	public void writeBoolean(boolean value) {
		this.bytes.put((byte) (value ? 1 : 0));
	}

	public boolean readBoolean() {
		return this.bytes.get() != 0;
	}

	/** Host: switches from writing to reading what was written. */
	public FriendlyByteBuf flip() {
		this.bytes.flip();
		return this;
	}
}

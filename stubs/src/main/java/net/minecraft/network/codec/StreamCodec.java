// Host stand-in (stubs/), not Minecraft's code: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

public interface StreamCodec<B, T> {
	T decode(B buffer);

	void encode(B buffer, T value);

	interface StreamMemberEncoder<B, T> {
		void encode(T value, B buffer);
	}

	interface StreamDecoder<B, T> {
		T decode(B buffer);
	}
}

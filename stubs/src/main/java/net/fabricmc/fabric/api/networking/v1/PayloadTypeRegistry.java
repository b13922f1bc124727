// Host stand-in (stubs/), not Fabric's code: the codec of each payload type.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Fabric's register returns the registered type and codec; this stub returns nothing.
 */
public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry SERVERBOUND_PLAY = new PayloadTypeRegistry();
	private final Map<CustomPacketPayload.Type<?>, StreamCodec<FriendlyByteBuf, ?>> codecs = new HashMap<>();

	public static PayloadTypeRegistry serverboundPlay() {
		return SERVERBOUND_PLAY;
	}

	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec) {
		if (this.codecs.putIfAbsent(type, codec) != null) throw new IllegalArgumentException("Payload type registered twice: " + type.id());
	}

	@SuppressWarnings("unchecked")
	public StreamCodec<FriendlyByteBuf, CustomPacketPayload> codec(CustomPacketPayload.Type<?> type) {
		StreamCodec<FriendlyByteBuf, ?> codec = this.codecs.get(type);
		if (codec == null) throw new IllegalArgumentException("Unregistered payload type: " + type.id());
		return (StreamCodec<FriendlyByteBuf, CustomPacketPayload>) codec;
	}
}

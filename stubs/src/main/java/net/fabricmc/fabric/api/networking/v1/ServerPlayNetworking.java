// Host stand-in (stubs/), not Fabric's code: the server's receiver of each payload type.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type, handler) == null;
	}

	public static Set<CustomPacketPayload.Type<?>> getGlobalReceivers() {
		return Set.copyOf(RECEIVERS.keySet());
	}

	/** Host: hands a payload that arrived from this player to the receiver of its type. */
	@SuppressWarnings("unchecked")
	public static void receive(CustomPacketPayload payload, ServerPlayer player) {
		PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(payload.type());
		if (handler == null) throw new IllegalArgumentException("No receiver for " + payload.type().id());
		handler.receive(payload, new Context(player));
	}

	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	/**
	 * Holds only the player; Fabric's context also offers the server and a response sender.
	 */
	public record Context(ServerPlayer player) {
	}
}

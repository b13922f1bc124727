// Host stand-in (stubs/), not Fabric's code: a payload goes through its codec to the server as the joined player's.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
	public static void send(CustomPacketPayload payload) {
		StreamCodec<FriendlyByteBuf, CustomPacketPayload> codec = PayloadTypeRegistry.serverboundPlay().codec(payload.type());
		FriendlyByteBuf buffer = new FriendlyByteBuf();
		codec.encode(buffer, payload);
		ServerPlayNetworking.receive(codec.decode(buffer.flip()), Minecraft.getInstance().getServerPlayer());
	}
}

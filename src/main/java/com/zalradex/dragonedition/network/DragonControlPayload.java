/*
 * Network payload carrying movement input: forward and strafe amounts, an ascending flag, and a
 * yaw and pitch. CODEC encodes it with write and decodes it with the private buffer constructor,
 * under the dragon_control type.
 */
package com.zalradex.dragonedition.network;

import com.zalradex.dragonedition.DragonEditionMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record DragonControlPayload(float forward, float strafe, boolean ascending, float yaw, float pitch) implements CustomPacketPayload {
	public static final Type<DragonControlPayload> TYPE = new Type<>(DragonEditionMod.id("dragon_control"));
	public static final StreamCodec<FriendlyByteBuf, DragonControlPayload> CODEC =
		CustomPacketPayload.codec(DragonControlPayload::write, DragonControlPayload::new);

	/**
	 * Reads the five fields in exactly the order write puts them. Changing one side without the
	 * other shifts every later value.
	 */
	private DragonControlPayload(FriendlyByteBuf buf) {
		this(buf.readFloat(), buf.readFloat(), buf.readBoolean(), buf.readFloat(), buf.readFloat());
	}

	private void write(FriendlyByteBuf buf) {
		buf.writeFloat(this.forward);
		buf.writeFloat(this.strafe);
		buf.writeBoolean(this.ascending);
		buf.writeFloat(this.yaw);
		buf.writeFloat(this.pitch);
	}

	@Override
	public Type<DragonControlPayload> type() {
		return TYPE;
	}
}

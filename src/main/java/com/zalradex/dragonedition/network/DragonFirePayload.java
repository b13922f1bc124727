package com.zalradex.dragonedition.network;

import com.zalradex.dragonedition.DragonEditionMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Network payload carrying a yaw and pitch under the dragon_fire type. CODEC writes and reads them
 * through the private methods below.
 */
public record DragonFirePayload(float yaw, float pitch) implements CustomPacketPayload {
	public static final Type<DragonFirePayload> TYPE = new Type<>(DragonEditionMod.id("dragon_fire"));
	public static final StreamCodec<FriendlyByteBuf, DragonFirePayload> CODEC =
		CustomPacketPayload.codec(DragonFirePayload::write, DragonFirePayload::new);

	/**
	 * Must read yaw, then pitch, matching write. Swapping either side silently exchanges the two
	 * angles.
	 */
	private DragonFirePayload(FriendlyByteBuf buf) {
		this(buf.readFloat(), buf.readFloat());
	}

	private void write(FriendlyByteBuf buf) {
		buf.writeFloat(this.yaw);
		buf.writeFloat(this.pitch);
	}

	@Override
	public Type<DragonFirePayload> type() {
		return TYPE;
	}
}

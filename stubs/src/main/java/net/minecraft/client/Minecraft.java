// Host stand-in (stubs/), not Minecraft's code: the client, joined to a server world as one of its players.
// A client tick sends the player's look to the server, ticks the client world, then runs END_CLIENT_TICK.
// A frame extracts each client entity's render state and poses its model; nothing is drawn.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public final Options options = new Options();
	public LocalPlayer player;
	public ClientLevel level;
	private ServerPlayer serverPlayer;
	private final Map<EntityType<?>, MobRenderer<?, ?, ?>> renderers = new HashMap<>();

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	/** Host: joins the client to the world of this server player. */
	public void join(ServerPlayer serverPlayer) {
		this.serverPlayer = serverPlayer;
		this.level = new ClientLevel((ServerLevel) serverPlayer.level());
		this.player = new LocalPlayer(this.level);
		this.level.addLocalPlayer(this.player, serverPlayer);
	}

	public ServerPlayer getServerPlayer() {
		return this.serverPlayer;
	}

	public void tick() {
		this.serverPlayer.setYRot(this.player.getYRot());
		this.serverPlayer.setXRot(this.player.getXRot());
		this.level.tick();
		ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
	}

	public MobRenderer<?, ?, ?> getEntityRenderer(Entity entity) {
		EntityRendererProvider<?> provider = EntityRendererRegistry.get(entity.getType());
		if (provider == null) return null;
		return this.renderers.computeIfAbsent(entity.getType(), type -> provider.create(new EntityRendererProvider.Context()));
	}

	public void renderFrame(float partialTick) {
		for (Entity entity : this.level.getEntities()) {
			MobRenderer<?, ?, ?> renderer = getEntityRenderer(entity);
			if (renderer != null) renderer.render(entity, partialTick);
		}
	}
}

// Host stand-in (stubs/), not Minecraft's code: the client's world: a copy of each server entity,
// refreshed from the server every client tick (place, rotation, motion, synched data, riding), then ticked.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.Level;

public final class ClientLevel extends Level {
	private final ServerLevel server;
	private final Map<Integer, Entity> copies = new HashMap<>();

	public ClientLevel(ServerLevel server) {
		super(server.groundHeight, server.biomes);
		this.server = server;
	}

	@Override
	public boolean isClientSide() {
		return true;
	}

	/** Host: makes the local player the copy of this server entity. */
	public void addLocalPlayer(LocalPlayer player, Entity serverPlayer) {
		player.syncFrom(serverPlayer);
		this.copies.put(serverPlayer.getId(), player);
		addFreshEntity(player);
	}

	public void tick() {
		List<Entity> serverEntities = this.server.getEntities();
		Set<Integer> ids = serverEntities.stream().map(Entity::getId).collect(Collectors.toSet());
		this.copies.entrySet().removeIf(entry -> {
			boolean gone = !ids.contains(entry.getKey());
			if (gone) entry.getValue().discard();
			return gone;
		});
		for (Entity entity : serverEntities) {
			// Here a copy is built directly from the server entity's type and refreshed from it
			// every tick. Minecraft builds client entities from network packets instead.
			Entity copy = this.copies.computeIfAbsent(entity.getId(), id -> entity.getType().create(this, EntitySpawnReason.LOAD));
			if (copy == null) continue;
			addFreshEntity(copy);
			copy.setOldPosAndRot();
			copy.syncFrom(entity);
		}
		for (Entity entity : serverEntities) {
			Entity copy = this.copies.get(entity.getId());
			Entity vehicle = entity.getVehicle() == null ? null : this.copies.get(entity.getVehicle().getId());
			if (copy == null || copy.getVehicle() == vehicle) continue;
			if (vehicle == null) copy.stopRiding();
			else copy.startRiding(vehicle, true, false);
		}
		this.entities.removeIf(Entity::isRemoved);
		for (Entity entity : getEntities()) {
			entity.tickCount++;
			entity.tick();
		}
	}
}

// Host stand-in (stubs/), not Fabric's code.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;

public final class ServerTickEvents {
	/**
	 * Fabric fires this after each level tick; the stub event has no invoker, so listeners run
	 * only when called.
	 */
	public static final Event<EndLevelTick> END_LEVEL_TICK = new Event<>();

	public interface EndLevelTick {
		void onEndTick(ServerLevel level);
	}
}

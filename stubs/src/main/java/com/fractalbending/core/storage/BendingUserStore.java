// Host stand-in (stubs/), not FractalBending's code: each player's bending user; the host sets a player's element.
package com.fractalbending.core.storage;

import com.fractalbending.core.model.BendingUser;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class BendingUserStore {
	private static final Map<UUID, BendingUser> USERS = new HashMap<>();

	public static BendingUser get(UUID player) {
		return USERS.computeIfAbsent(player, id -> new BendingUser("none"));
	}

	public static void setElement(UUID player, String element) {
		USERS.put(player, new BendingUser(element));
	}
}

// Host stand-in (stubs/), not Fabric's code: an event is a list of listeners the host calls in turn.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
	private final List<T> listeners = new ArrayList<>();

	public void register(T listener) {
		this.listeners.add(listener);
	}

	public List<T> listeners() {
		return List.copyOf(this.listeners);
	}
}

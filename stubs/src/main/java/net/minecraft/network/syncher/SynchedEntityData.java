// Host stand-in (stubs/), not Minecraft's code: an entity's values that the client copy receives.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class SynchedEntityData {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	private final Map<Integer, Object> values;

	private SynchedEntityData(Map<Integer, Object> values) {
		this.values = values;
	}

	public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializers<T> serializer) {
		// Ids come from one global counter, ignoring owner and serializer. Minecraft numbers them
		// per entity class hierarchy.
		return new EntityDataAccessor<>(NEXT_ID.getAndIncrement());
	}

	@SuppressWarnings("unchecked")
	public <T> T get(EntityDataAccessor<T> accessor) {
		return (T) this.values.get(accessor.id());
	}

	public <T> void set(EntityDataAccessor<T> accessor, T value) {
		if (!this.values.containsKey(accessor.id())) throw new IllegalArgumentException("Undefined data " + accessor.id());
		this.values.put(accessor.id(), value);
	}

	/** Host: the client copy takes the server's values. */
	public void assignValues(SynchedEntityData source) {
		this.values.putAll(source.values);
	}

	public static final class Builder {
		private final Map<Integer, Object> values = new HashMap<>();

		public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
			this.values.put(accessor.id(), value);
			return this;
		}

		public SynchedEntityData build() {
			return new SynchedEntityData(this.values);
		}
	}
}

// Stand-in for the host: an entity's values that the server keeps in step on the client.
package net.minecraft.network.syncher;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

public class SynchedEntityData {
	private static final Map<Class<?>, AtomicInteger> NEXT_ID = new HashMap<>();
	private final Map<Integer, Item<?>> items;

	private SynchedEntityData(Map<Integer, Item<?>> items) {
		this.items = items;
	}

	public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
		// Subclass ids start 16 past the nearest registered superclass's next id, a gap the game
		// does not leave, and no cap applies, whereas the game rejects ids above 254.
		int id = NEXT_ID.computeIfAbsent(owner, SynchedEntityData::firstId).getAndIncrement();
		return serializer.createAccessor(id);
	}

	private static AtomicInteger firstId(Class<?> owner) {
		for (Class<?> parent = owner.getSuperclass(); parent != null; parent = parent.getSuperclass()) {
			if (NEXT_ID.containsKey(parent)) return new AtomicInteger(NEXT_ID.get(parent).get() + 16);
		}
		return new AtomicInteger(0);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(EntityDataAccessor<T> accessor) {
		return ((Item<T>) items.get(accessor.id())).value;
	}

	@SuppressWarnings("unchecked")
	public <T> void set(EntityDataAccessor<T> accessor, T value) {
		((Item<T>) items.get(accessor.id())).value = value;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void copyTo(SynchedEntityData target) {
		items.forEach((id, item) -> ((Item) target.items.get(id)).value = ((EntityDataSerializer) item.accessor.serializer()).copy(item.value));
	}

	public Map<Integer, Object> values() {
		Map<Integer, Object> values = new TreeMap<>();
		items.forEach((id, item) -> values.put(id, item.value));
		return values;
	}

	private static final class Item<T> {
		private final EntityDataAccessor<T> accessor;
		private T value;

		private Item(EntityDataAccessor<T> accessor, T value) {
			this.accessor = accessor;
			this.value = value;
		}
	}

	public static class Builder {
		private final Map<Integer, Item<?>> items = new TreeMap<>();

		public Builder(Object owner) {
		}

		public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
			items.put(accessor.id(), new Item<>(accessor, value));
			return this;
		}

		public SynchedEntityData build() {
			return new SynchedEntityData(items);
		}
	}
}

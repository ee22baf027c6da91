// Stand-in for the host: how a synced entity value is copied to the client.
package net.minecraft.network.syncher;

import java.util.function.UnaryOperator;

public record EntityDataSerializer<T>(UnaryOperator<T> copier) {
	public EntityDataAccessor<T> createAccessor(int id) {
		return new EntityDataAccessor<>(id, this);
	}

	public T copy(T value) {
		return copier.apply(value);
	}
}

// Stand-in for the host: a reference to a registered value.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
	T value();

	default boolean is(ResourceKey<T> key) {
		Registry<T> registry = BuiltInRegistries.byKey(ResourceKey.createRegistryKey(key.registry()));
		return registry != null && key.location().equals(registry.getKey(value()));
	}

	static <T> Holder<T> direct(T value) {
		return () -> value;
	}
}

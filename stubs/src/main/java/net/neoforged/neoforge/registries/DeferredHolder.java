// Stand-in for the host: a registry entry that exists once its register has fired.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
	private final ResourceKey<R> key;
	T value;

	protected DeferredHolder(ResourceKey<R> key) {
		this.key = key;
	}

	public ResourceLocation getId() {
		return key.location();
	}

	public ResourceKey<R> getKey() {
		return key;
	}

	@Override
	public T get() {
		if (value == null) throw new NullPointerException("Registry object not present: " + key.location());
		return value;
	}

	@Override
	public R value() {
		return get();
	}
}

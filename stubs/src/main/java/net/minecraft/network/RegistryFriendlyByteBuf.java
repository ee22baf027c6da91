// Stand-in for the host: a packet buffer that can also reach the registries.
package net.minecraft.network;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
	public RegistryFriendlyByteBuf() {
	}

	public RegistryFriendlyByteBuf(byte[] bytes) {
		super(bytes, bytes.length);
	}

	public RegistryAccess registryAccess() {
		return RegistryAccess.INSTANCE;
	}
}

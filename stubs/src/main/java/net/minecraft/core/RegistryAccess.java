// Stand-in for the host: the one set of registries of the running game.
package net.minecraft.core;

public final class RegistryAccess implements HolderLookup.Provider {
	public static final RegistryAccess INSTANCE = new RegistryAccess();
}

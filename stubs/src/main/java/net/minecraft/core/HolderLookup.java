// Stand-in for the host: access to registries while reading and writing saved data.
package net.minecraft.core;

public interface HolderLookup {
	interface Provider {
	}
}

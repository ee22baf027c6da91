// Stand-in for the host: the key of one kind of data an item stack can carry.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
	@Override
	public String toString() {
		return name;
	}
}

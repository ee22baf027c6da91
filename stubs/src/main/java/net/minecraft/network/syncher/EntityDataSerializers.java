// Stand-in for the host: the serializers of synced entity values.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

/**
 * These serializers only copy values; unlike the game's, they write nothing to the network.
 */
public final class EntityDataSerializers {
	public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>(value -> value);
	public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>(value -> value);
	public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>(value -> value);
	public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>(ItemStack::copy);
}

// Stand-in for the host: the vanilla items the stand-in world has.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
	/**
	 * Unlike the game's shield, this one has no durability.
	 */
	public static final Item AIR = register("air", new Item(new Item.Properties())),
			SHIELD = register("shield", new Item(new Item.Properties().stacksTo(1))),
			STICK = register("stick", new Item(new Item.Properties()));

	private static Item register(String name, Item item) {
		return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
	}
}

// Stand-in for the host: the vanilla items the stand-in world has.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
	public static final Item AIR = register("air", new Item(new Item.Properties()));
	public static final Item SHIELD = register("shield", new Item(new Item.Properties().stacksTo(1)));
	public static final Item STICK = register("stick", new Item(new Item.Properties()));
	public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));

	private Items() {
	}

	private static Item register(String name, Item item) {
		return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
	}
}

// Stand-in for the host: the keys of the creative tabs the mods fill.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public final class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> COMBAT = key("combat"),
			INGREDIENTS = key("ingredients"),
			SPAWN_EGGS = key("spawn_eggs");
	public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(COMBAT, INGREDIENTS, SPAWN_EGGS);

	private static ResourceKey<CreativeModeTab> key(String name) {
		return ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace(name));
	}
}

// Stand-in for the host: the keys of the vanilla enchantments the stand-in world has.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;

public final class Enchantments {
	public static final ResourceKey<Enchantment> SHARPNESS = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("sharpness"));

	public static void bootstrap() {
		BuiltInRegistries.ENCHANTMENT.register(SHARPNESS.location(), new Enchantment(Component.translatable("enchantment.minecraft.sharpness")));
	}
}

// Stand-in for the host: the keys of the vanilla enchantments the stand-in world has.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;

public final class Enchantments {
    public static final ResourceKey<Enchantment> SHARPNESS = key("sharpness");

    private Enchantments() {
    }

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
    }

    public static void bootstrap() {
        BuiltInRegistries.ENCHANTMENT.register(SHARPNESS.location(), new Enchantment(Component.translatable("enchantment.minecraft.sharpness"), 5));
    }
}

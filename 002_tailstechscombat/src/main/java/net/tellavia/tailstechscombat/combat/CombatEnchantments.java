/*
 * Reads one enchantment's level from an item stack's enchantments component, treating a stack
 * without that component as unenchanted.
 */
package net.tellavia.tailstechscombat.combat;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class CombatEnchantments {
    private CombatEnchantments() {
    }

    public static int level(ItemStack stack, ResourceKey<Enchantment> enchantment) {
        ItemEnchantments enchantments = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        // Streams the holders, keeps the one matching the key and returns its level; no match
        // yields 0.
        return enchantments.keySet().stream().filter(holder -> holder.is(enchantment)).mapToInt(enchantments::getLevel).findFirst().orElse(0);
    }
}

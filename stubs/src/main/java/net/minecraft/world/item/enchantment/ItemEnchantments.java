// Stand-in for the host: the enchantments and levels on an item stack, a data component.
package net.minecraft.world.item.enchantment;

import java.util.*;

import net.minecraft.core.Holder;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) {
	public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

	public int getLevel(Holder<Enchantment> enchantment) {
		for (var entry : enchantments.entrySet()) if (entry.getKey().value() == enchantment.value()) return entry.getValue();
		return 0;
	}

	public Set<Holder<Enchantment>> keySet() {
		return enchantments.keySet();
	}

	public static class Mutable {
		private final Map<Holder<Enchantment>, Integer> enchantments;

		public Mutable(ItemEnchantments enchantments) {
			this.enchantments = new LinkedHashMap<>(enchantments.enchantments());
		}

		public void upgrade(Holder<Enchantment> enchantment, int level) {
			// Levels are not capped at 255 here, unlike the game.
			if (level <= 0) return;
			int present = new ItemEnchantments(enchantments).getLevel(enchantment);
			enchantments.keySet().removeIf(holder -> holder.value() == enchantment.value());
			enchantments.put(enchantment, Math.max(present, level));
		}

		public ItemEnchantments toImmutable() {
			return new ItemEnchantments(Map.copyOf(enchantments));
		}
	}
}

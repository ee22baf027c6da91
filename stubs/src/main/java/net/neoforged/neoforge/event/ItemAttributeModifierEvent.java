// Stand-in for the host: lets listeners change the attribute modifiers an item stack gives.
package net.neoforged.neoforge.event;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.Event;

public class ItemAttributeModifierEvent extends Event {
	private final ItemStack stack;
	private final ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();

	public ItemAttributeModifierEvent(ItemStack stack, ItemAttributeModifiers defaults) {
		this.stack = stack;
		defaults.modifiers().forEach(entry -> builder.add(entry.attribute(), entry.modifier(), entry.slot()));
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public void replaceModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
		// NeoForge first removes a modifier with the same id on that attribute; this stub removes
		// nothing before adding.
		builder.add(attribute, modifier, slot);
	}

	public ItemAttributeModifiers build() {
		return builder.build();
	}
}

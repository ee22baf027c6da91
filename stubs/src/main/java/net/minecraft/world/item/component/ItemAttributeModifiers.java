// Stand-in for the host: the attribute modifiers an item gives in the slots it names.
package net.minecraft.world.item.component;

import java.text.*;
import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.*;

public record ItemAttributeModifiers(List<Entry> modifiers, boolean showInTooltip) {
	public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of(), true);
	public static final DecimalFormat ATTRIBUTE_MODIFIER_FORMAT = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

	public static Builder builder() {
		return new Builder();
	}

	public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
	}

	public static class Builder {
		private final List<Entry> entries = new ArrayList<>();

		public Builder add(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
			entries.removeIf(entry -> entry.attribute() == attribute && entry.modifier().id().equals(modifier.id()));
			entries.add(new Entry(attribute, modifier, slot));
			return this;
		}

		public ItemAttributeModifiers build() {
			return new ItemAttributeModifiers(List.copyOf(entries), true);
		}
	}
}

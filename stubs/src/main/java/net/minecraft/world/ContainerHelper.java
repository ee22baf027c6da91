// Stand-in for the host: saves and loads a list of stacks as an "Items" list with slot numbers.
package net.minecraft.world;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.ItemStack;

public final class ContainerHelper {
	public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
		ListTag list = new ListTag();
		for (int slot = 0; slot < items.size(); slot++) {
			if (items.get(slot).isEmpty()) continue;
			CompoundTag entry = (CompoundTag) items.get(slot).save(registries);
			entry.putByte("Slot", (byte) slot);
			list.add(entry);
		}
		tag.put("Items", list);
		return tag;
	}

	public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
		ListTag list = tag.getList("Items", Tag.TAG_COMPOUND);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag entry = list.getCompound(i);
			int slot = entry.getByte("Slot") & 255;
			if (slot < items.size()) items.set(slot, ItemStack.parseOptional(registries, entry));
		}
	}
}

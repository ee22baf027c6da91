// Stand-in for the host: a container backed by a list of stacks.
package net.minecraft.world;

import net.minecraft.core.*;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
	private final NonNullList<ItemStack> items;

	public SimpleContainer(int size) {
		this.items = NonNullList.withSize(size, ItemStack.EMPTY);
	}

	public NonNullList<ItemStack> getItems() {
		return items;
	}

	@Override
	public int getContainerSize() {
		return items.size();
	}

	@Override
	public ItemStack getItem(int slot) {
		return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		// Unlike the game's SimpleContainer, this neither caps the stack's count nor calls
		// setChanged.
		items.set(slot, stack);
	}

	public void fromTag(ListTag list, HolderLookup.Provider registries) {
		clearContent();
		for (int i = 0; i < list.size() && i < items.size(); i++) items.set(i, ItemStack.parseOptional(registries, list.getCompound(i)));
	}
}

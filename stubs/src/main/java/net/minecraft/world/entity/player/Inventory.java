// Stand-in for the host: a player's 36 slots (0-8 hotbar), the selected slot and the off hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
	public final Player player;
	public final NonNullList<ItemStack> items = getItems(), offhand = NonNullList.withSize(1, ItemStack.EMPTY);
	public int selected;

	public Inventory(Player player) {
		super(36);
		this.player = player;
	}

	public ItemStack getSelected() {
		return items.get(selected);
	}

	public boolean add(ItemStack stack) {
		// Slots are scanned from 0; the game first tries to stack onto the selected slot and the
		// off hand, which this never fills.
		for (int slot = 0; slot < items.size() && !stack.isEmpty(); slot++) {
			ItemStack held = items.get(slot);
			if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
				int amount = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
				held.grow(amount);
				stack.shrink(amount);
			}
		}
		for (int slot = 0; slot < items.size() && !stack.isEmpty(); slot++) {
			if (items.get(slot).isEmpty()) items.set(slot, stack.split(stack.getMaxStackSize()));
		}
		return stack.isEmpty();
	}
}

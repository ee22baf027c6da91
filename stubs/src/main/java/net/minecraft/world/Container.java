// Stand-in for the host: a fixed set of item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
	int getContainerSize();

	ItemStack getItem(int slot);

	void setItem(int slot, ItemStack stack);

	/**
	 * The game's Container leaves removeItem abstract; this default splits the slot's stack.
	 */
	default ItemStack removeItem(int slot, int amount) {
		ItemStack taken = getItem(slot).split(amount);
		setChanged();
		return taken;
	}

	default int getMaxStackSize() {
		return 99;
	}

	default void setChanged() {
	}

	default void stopOpen(Player player) {
	}

	default void clearContent() {
		for (int slot = 0; slot < getContainerSize(); slot++) setItem(slot, ItemStack.EMPTY);
	}
}

// Stand-in for the host: a menu of slots, with slot clicks, shift-click moving and the carried stack.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	public final NonNullList<Slot> slots = NonNullList.create();
	public final int containerId;
	private final MenuType<?> menuType;
	private ItemStack carried = ItemStack.EMPTY;

	protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}

	public MenuType<?> getType() {
		return menuType;
	}

	protected Slot addSlot(Slot slot) {
		slot.index = slots.size();
		slots.add(slot);
		return slot;
	}

	public abstract ItemStack quickMoveStack(Player player, int index);

	public abstract boolean stillValid(Player player);

	public ItemStack getCarried() {
		return carried;
	}

	public void setCarried(ItemStack carried) {
		this.carried = carried;
	}

	/**
	 * The button is ignored here, so a right-click takes or places the whole stack, where the game
	 * takes half or places one.
	 */
	public void clicked(int slotIndex, int button, ClickType clickType, Player player) {
		if (slotIndex < 0 || slotIndex >= slots.size()) return;
		Slot slot = slots.get(slotIndex);
		if (clickType == ClickType.QUICK_MOVE) {
			ItemStack moved = quickMoveStack(player, slotIndex);
			while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotIndex);
			return;
		}
		ItemStack inSlot = slot.getItem();
		if (carried.isEmpty()) {
			if (!inSlot.isEmpty()) carried = slot.remove(inSlot.getCount());
		} else if (slot.mayPlace(carried)) {
			if (inSlot.isEmpty()) {
				slot.set(carried.split(slot.getMaxStackSize(carried)));
			} else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
				int moved = Math.max(0, Math.min(carried.getCount(), slot.getMaxStackSize(inSlot) - inSlot.getCount()));
				inSlot.grow(moved);
				carried.shrink(moved);
				slot.setChanged();
			} else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
				slot.set(carried);
				carried = inSlot;
			}
		}
	}

	protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
		boolean moved = false;
		if (stack.isStackable()) {
			for (int i = 0; i < endIndex - startIndex && !stack.isEmpty(); i++) {
				Slot slot = slots.get(reverseDirection ? endIndex - 1 - i : startIndex + i);
				ItemStack target = slot.getItem();
				if (target.isEmpty() || !ItemStack.isSameItemSameComponents(stack, target)) continue;
				int amount = Math.min(slot.getMaxStackSize(target) - target.getCount(), stack.getCount());
				if (amount <= 0) continue;
				target.grow(amount);
				stack.shrink(amount);
				slot.setChanged();
				moved = true;
			}
		}
		// This loop keeps filling empty slots until the stack is gone, where the game's fills one
		// empty slot and stops.
		for (int i = 0; i < endIndex - startIndex && !stack.isEmpty(); i++) {
			Slot slot = slots.get(reverseDirection ? endIndex - 1 - i : startIndex + i);
			if (slot.hasItem() || !slot.mayPlace(stack)) continue;
			slot.set(stack.split(slot.getMaxStackSize(stack)));
			moved = true;
		}
		return moved;
	}

	public void removed(Player player) {
		if (!carried.isEmpty()) {
			if (!player.getInventory().add(carried)) player.drop(carried, false);
			carried = ItemStack.EMPTY;
		}
	}
}

/*
 * Builds the container screen for a seamoth. Four torpedo slots, one power cell slot and nine
 * cargo slots are backed by the seamoth's 14-slot container, followed by the player's 27 main
 * slots and 9 hotbar slots. The seamoth slots are added first, so menu indices 0 to 13 equal
 * container indices, which quickMoveStack relies on. Without a seamoth, a throwaway
 * SimpleContainer keeps the layout, the power getters report zero and stillValid is false.
 */
package net.tellavia.submarines.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.tellavia.submarines.TellaviaSubmarines;
import net.tellavia.submarines.entity.SeamothEntity;

public final class SeamothMenu extends AbstractContainerMenu {
	/**
	 * SEAMOTH_SLOT_COUNT must equal the total of these ranges (4 + 1 + 9) so that menu index 14 is
	 * the first player slot.
	 */
	public static final int TORPEDO_SLOT_START = 0;
	public static final int TORPEDO_SLOT_COUNT = 4;
	public static final int POWER_CELL_SLOT = 4;
	public static final int CARGO_SLOT_START = 5;
	public static final int CARGO_SLOT_COUNT = 9;
	public static final int SEAMOTH_SLOT_COUNT = 14;

	public static final int TORPEDO_SLOT_START_X = 8;
	public static final int TORPEDO_SLOT_START_Y = 18;
	public static final int POWER_CELL_SLOT_START_X = 152;
	public static final int POWER_CELL_SLOT_START_Y = 18;
	public static final int CARGO_SLOT_START_X = 8;
	public static final int CARGO_SLOT_START_Y = 54;
	public static final int SLOT_PADDING = 18;

	public final List<Slot> torpedoSlots = new ArrayList<>();
	public final List<Slot> powerCellSlots = new ArrayList<>();
	public final List<Slot> cargoSlots = new ArrayList<>();

	private final Container seamothInventory;
	private final @Nullable SeamothEntity seamoth;

	/**
	 * Lays out count slots in one row from container index start, each SLOT_PADDING pixels right
	 * of the last. For cargo, indices 5 to 13 give x from 8 to 152. A null allowedItem accepts any
	 * stack.
	 */
	private void buildSlotListHelper(int start, int count, int x, int y, List<Slot> list, @Nullable Item allowedItem) {
		for (int i = start; i < start + count; i++) {
			Slot slot = new Slot(seamothInventory, i, x + ((i - start) * SLOT_PADDING), y) {
				@Override
				public boolean mayPlace(ItemStack stack) {
					if (allowedItem == null) {
						return true;
					}
					return stack.is(allowedItem);
				}
			};
			list.add(slot);
			addSlot(slot);
		}
	}

	private void addPlayerInventory(Inventory playerInventory) {
		int startX = 8;
		int startY = 84;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 9; column++) {
				// The player's main slots are container indices 9 to 35, so row + 1 skips the
				// hotbar indices 0 to 8. The hotbar sits 58 pixels below, at y 142.
				addSlot(new Slot(playerInventory, column + (row + 1) * 9,
						startX + column * SLOT_PADDING,
						startY + row * SLOT_PADDING));
			}
		}
		int hotbarY = startY + 58;
		for (int column = 0; column < 9; column++) {
			addSlot(new Slot(playerInventory, column, startX + column * SLOT_PADDING, hotbarY));
		}
	}

	/**
	 * An unknown entity id, or one that is not a seamoth, yields null.
	 */
	public SeamothMenu(int containerId, Inventory playerInventory, FriendlyByteBuf data) {
		this(containerId, playerInventory, findSeamoth(playerInventory.player, data.readVarInt()));
	}

	public SeamothMenu(int containerId, Inventory playerInventory, @Nullable SeamothEntity seamoth) {
		super(TellaviaSubmarines.SEAMOTH_MENU.get(), containerId);
		this.seamoth = seamoth;
		this.seamothInventory = seamoth == null ? new SimpleContainer(SEAMOTH_SLOT_COUNT) : seamoth.inventory();

		buildSlotListHelper(TORPEDO_SLOT_START, TORPEDO_SLOT_COUNT, TORPEDO_SLOT_START_X, TORPEDO_SLOT_START_Y,
				torpedoSlots, TellaviaSubmarines.TORPEDO_ITEM.get());
		buildSlotListHelper(POWER_CELL_SLOT, 1, POWER_CELL_SLOT_START_X, POWER_CELL_SLOT_START_Y,
				powerCellSlots, TellaviaSubmarines.POWER_CELL.get());
		buildSlotListHelper(CARGO_SLOT_START, CARGO_SLOT_COUNT, CARGO_SLOT_START_X, CARGO_SLOT_START_Y,
				cargoSlots, null);

		addPlayerInventory(playerInventory);
	}

	private static @Nullable SeamothEntity findSeamoth(Player player, int entityId) {
		Entity entity = player.level().getEntity(entityId);
		return entity instanceof SeamothEntity seamoth ? seamoth : null;
	}

	@Override
	public ItemStack quickMoveStack(Player player, int slotIndex) {
		ItemStack quickMovedStack = ItemStack.EMPTY;
		Slot quickMovedSlot = this.slots.get(slotIndex);
		if (quickMovedSlot == null || !quickMovedSlot.hasItem())
			return quickMovedStack;

		ItemStack rawStack = quickMovedSlot.getItem();
		quickMovedStack = rawStack.copy();

		// Seamoth slots unload into player slots 14 to 49. Player stacks are sorted by item, and a
		// torpedo or power cell with no room in its own slots is not moved into cargo.
		if (slotIndex < SEAMOTH_SLOT_COUNT) {
			if (!this.moveItemStackTo(rawStack, SEAMOTH_SLOT_COUNT, this.slots.size(), false)) {
				return ItemStack.EMPTY;
			}
		} else if (rawStack.is(TellaviaSubmarines.TORPEDO_ITEM.get())) {
			if(!this.moveItemStackTo(rawStack, TORPEDO_SLOT_START, TORPEDO_SLOT_START + TORPEDO_SLOT_COUNT, false)) {
				return ItemStack.EMPTY;
			}
		} else if (rawStack.is(TellaviaSubmarines.POWER_CELL.get())) {
			if (!this.moveItemStackTo(rawStack, POWER_CELL_SLOT, POWER_CELL_SLOT + 1, false)) {
				return ItemStack.EMPTY;
			}
		} else if (!this.moveItemStackTo(rawStack, CARGO_SLOT_START, CARGO_SLOT_START + CARGO_SLOT_COUNT, false)) {
			return ItemStack.EMPTY;
		}

		// EMPTY is returned when nothing could move. Otherwise the pre-move copy is returned.
		if (rawStack.isEmpty()) {
			quickMovedSlot.set(ItemStack.EMPTY);
		} else {
			quickMovedSlot.setChanged();
		}

		return quickMovedStack;
	}

	public int powerLevel() {
		return this.seamoth == null ? 0 : this.seamoth.powerLevel();
	}

	public int maxPowerLevel() {
		return this.seamoth == null ? 0 : this.seamoth.maxPowerLevel();
	}

	public float powerRatio() {
		return this.seamoth == null ? 0F : this.seamoth.powerRatio();
	}

	@Override
	public boolean stillValid(Player player) {
		// 64 is 8 blocks squared, so the player must stay within 8 blocks of a living seamoth.
		return this.seamoth != null && this.seamoth.isAlive() && player.distanceToSqr(this.seamoth) <= 64.0D;
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		this.seamothInventory.stopOpen(player);
	}
}

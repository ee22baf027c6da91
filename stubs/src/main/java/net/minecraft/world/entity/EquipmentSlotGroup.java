// Stand-in for the host: the equipment slots an item's attribute modifier applies in.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
	ANY, MAINHAND, OFFHAND, HAND;

	public boolean test(EquipmentSlot slot) {
		return this == ANY || this == HAND || (this == MAINHAND) == (slot == EquipmentSlot.MAINHAND);
	}
}

/*
 * An item carrying a weapon family and material fixed at construction; the server reach check
 * switches on the family, and only the club adds a mithril bonus.
 */
package net.tellavia.tailstechscombat.item;

import net.minecraft.world.item.Item;

public class HeavyWeaponItem extends Item {
    private final Family family;
    private final WeaponMaterial material;

    public HeavyWeaponItem(Properties properties, Family family, WeaponMaterial material) {
        super(properties);
        this.family = family;
        this.material = material;
    }

    public Family family() {
        return this.family;
    }

    public WeaponMaterial material() {
        return this.material;
    }

    public enum Family {
        CLUB, WARHAMMER, HALBERD
    }
}

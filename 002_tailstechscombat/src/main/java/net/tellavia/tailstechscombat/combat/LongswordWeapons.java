/*
 * Each test is an instanceof check on the stack's item class; heavy weapons are told by their
 * family, and isCombatWeapon is true for any of the three kinds.
 */
package net.tellavia.tailstechscombat.combat;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.tellavia.tailstechscombat.item.CombatLongswordItem;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.item.RapierItem;

/** What kind of combat weapon a stack is. */
public final class LongswordWeapons {
    private LongswordWeapons() {
    }

    public static boolean isLongsword(ItemStack stack) {
        return stack.getItem() instanceof CombatLongswordItem;
    }

    public static boolean isRapier(ItemStack stack) {
        return stack.getItem() instanceof RapierItem;
    }

    /** Null when the stack is no heavy weapon. */
    public static HeavyWeaponItem.Family heavyFamily(ItemStack stack) {
        // Returning null rather than a default family lets callers test membership with a null
        // check, as isCombatWeapon does.
        return stack.getItem() instanceof HeavyWeaponItem weapon ? weapon.family() : null;
    }

    public static boolean isCombatWeapon(ItemStack stack) {
        return isLongsword(stack) || isRapier(stack) || heavyFamily(stack) != null;
    }

    public static boolean hasShieldEquipped(Player player) {
        // Either hand counts, so a shield in the main hand qualifies too.
        return player.getMainHandItem().is(Items.SHIELD) || player.getOffhandItem().is(Items.SHIELD);
    }
}

/*
 * Client-side swing state for the local player. start() picks the next swing number from the held
 * weapon, the offhand and the swing still recovering; it then spends stamina, begins the sword
 * sweep and plays the SWING animation. tick() advances the shared tick counter and clears the
 * swing once its length plus recovery has passed. Both static fields are shared state, and a swing
 * of 0 means no swing is running. The swing ends only if tick() is called every client tick.
 */
package net.tellavia.tailstechscombat.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.tellavia.tailstechscombat.combat.ComboCombat;
import net.tellavia.tailstechscombat.combat.HalberdCombat;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;

/**
 * The local player's swing: longsword 1, 2, 11 (combo); rapier stab 3; club 4; warhammer 5
 * (one-handed) and 6 (two-handed); halberd 7, 8, 9 (two-handed combo) and 10 (one-handed).
 */
public final class ClientAttackAnimation {
    /** After its length a swing recovers 4 more ticks, when a start chains the combo. */
    private static final int RECOVERY_TICKS = 4;
    /**
     * The current swing number, 0 when idle; ticks counts client ticks since the swing started.
     */
    private static int swing;
    private static int ticks;

    private ClientAttackAnimation() {
    }

    public static boolean start() {
        LocalPlayer player = Minecraft.getInstance().player;
        // A new swing is refused while the current one is inside its length, but is allowed during
        // recovery so that a press chains the combo.
        if (player == null || active() && !recovering()
                || !LongswordWeapons.isCombatWeapon(player.getMainHandItem())) {
            return false;
        }
        // The current swing is passed as the previous one; once tick() has reset it to 0, the next
        // swing starts a new combo.
        swing = nextSwing(player.getMainHandItem(), player.getOffhandItem().isEmpty(), swing);
        ticks = 0;
        ClientStaminaState.spend(ClientStaminaState.SWING_COST);
        ClientSwordSweep.begin();
        // The animation length includes recovery, so the arm pose lasts through the chaining
        // window.
        CombatAnimations.play(player, CombatAnimations.SWING, swing, lengthTicks(swing) + RECOVERY_TICKS);
        return true;
    }

    /** Previous is the recovering swing, or 0 (none), which restarts a combo. */
    private static int nextSwing(ItemStack stack, boolean offhandEmpty, int previous) {
        HeavyWeaponItem.Family family = LongswordWeapons.heavyFamily(stack);
        if (family == null) {
            return LongswordWeapons.isRapier(stack) ? 3 : ComboCombat.nextLongswordSwing(previous);
        }
        return switch (family) {
            case CLUB -> 4;
            // An empty offhand means a two-handed grip: swing 6, otherwise swing 5.
            case WARHAMMER -> offhandEmpty ? 6 : 5;
            // Only a two-handed halberd chains its combo; with an offhand item it always swings
            // 10.
            case HALBERD -> offhandEmpty ? HalberdCombat.nextSwing(previous) : 10;
        };
    }

    public static void tick() {
        // For example, a rapier stab (swing 3) lasts 10 ticks plus 4 of recovery, so it is cleared
        // on the 14th tick call.
        if (active() && ++ticks >= lengthTicks(swing) + RECOVERY_TICKS) {
            swing = 0;
            ticks = 0;
            ClientSwordSweep.end();
        }
    }

    public static boolean active() {
        return swing != 0;
    }

    public static boolean recovering() {
        // True from the swing's length until tick() resets it, which is exactly the recovery
        // window.
        return active() && ticks >= lengthTicks(swing);
    }

    public static float elapsedSeconds() {
        // At 20 ticks per second, each tick is 0.05 s.
        return ticks * 0.05F;
    }

    public static int swing() {
        return swing;
    }

    public static boolean twoHandedHalberd() {
        return isTwoHandedHalberdSwing(swing);
    }

    public static boolean twoHandedWarhammer() {
        return swing == 6;
    }

    public static boolean isTwoHandedHalberdSwing(int swing) {
        return swing >= 7 && swing <= 9;
    }

    /** 0.55 s unless listed. */
    private static int lengthTicks(int swing) {
        // For example, the two-handed warhammer swing 6 lasts 22 ticks, or 1.1 s.
        return switch (swing) {
            case 2, 5, 10 -> 12;
            case 11 -> 13;
            case 3 -> 10;
            case 6 -> 22;
            case 9 -> 17;
            default -> 11;
        };
    }
}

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
    /**
     * After its length a swing recovers for 4 more ticks (0.20 s); a start then chains the combo.
     */
    private static final int RECOVERY_TICKS = 4;
    private static int swing;
    private static int ticks;

    private ClientAttackAnimation() {
    }

    public static boolean start() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || active() && !recovering()
                || !LongswordWeapons.isCombatWeapon(player.getMainHandItem())) {
            return false;
        }
        swing = nextSwing(player.getMainHandItem(), player.getOffhandItem().isEmpty(), swing);
        ticks = 0;
        ClientStaminaState.spend(ClientStaminaState.SWING_COST);
        ClientSwordSweep.begin();
        CombatAnimations.playSwing(player, swing, lengthTicks(swing) + RECOVERY_TICKS);
        return true;
    }

    /**
     * Previous is the recovering swing, or 0 when none is active, which restarts a combo.
     */
    private static int nextSwing(ItemStack stack, boolean offhandEmpty, int previous) {
        if (LongswordWeapons.isRapier(stack)) {
            return 3;
        }
        HeavyWeaponItem.Family family = LongswordWeapons.heavyFamily(stack);
        if (family == null) {
            return previous == 1 || previous == 2 || previous == 11 ? ComboCombat.nextLongswordSwing(previous) : 1;
        }
        return switch (family) {
            case CLUB -> 4;
            case WARHAMMER -> offhandEmpty ? 6 : 5;
            case HALBERD -> !offhandEmpty ? 10 : isTwoHandedHalberdSwing(previous) ? HalberdCombat.nextSwing(previous) : 7;
        };
    }

    public static void tick() {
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
        return active() && ticks >= lengthTicks(swing);
    }

    public static float elapsedSeconds() {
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

    private static double lengthSeconds(int swing) {
        return switch (swing) {
            case 2, 5, 10 -> 0.60D;
            case 11 -> 0.65D;
            case 3 -> 0.50D;
            case 6 -> 1.10D;
            case 9 -> 0.85D;
            default -> 0.55D;
        };
    }

    private static int lengthTicks(int swing) {
        return (int) Math.round(lengthSeconds(swing) * 20.0D);
    }
}

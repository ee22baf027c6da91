/*
 * Club trick ability: a single 30-tick CombatAnimations.Timed bound to the club family, to which
 * every method delegates; it ends itself when the club leaves the main hand.
 */
package net.tellavia.tailstechscombat.client;

import net.tellavia.tailstechscombat.item.HeavyWeaponItem;

public final class ClientClubTrickAnimation {
    private static final CombatAnimations.Timed ANIMATION = new CombatAnimations.Timed("club_trick", 30, HeavyWeaponItem.Family.CLUB);

    private ClientClubTrickAnimation() {
    }

    public static boolean start() {
        return ANIMATION.start();
    }

    public static void cancel() {
        ANIMATION.cancel();
    }

    public static boolean active() {
        return ANIMATION.active();
    }

    public static void tick() {
        ANIMATION.tick();
    }
}

/*
 * Wraps one shared CombatAnimations.Timed, named "halberd_hook", built with 16 and the halberd
 * family, so that the static start, active and tick calls all reach that single instance.
 */
package net.tellavia.tailstechscombat.client;

import net.tellavia.tailstechscombat.item.HeavyWeaponItem;

public final class ClientHalberdHookAnimation {
    private static final CombatAnimations.Timed ANIMATION = new CombatAnimations.Timed("halberd_hook", 16, HeavyWeaponItem.Family.HALBERD);

    private ClientHalberdHookAnimation() {
    }

    public static boolean start() {
        return ANIMATION.start();
    }

    public static boolean active() {
        return ANIMATION.active();
    }

    public static void tick() {
        ANIMATION.tick();
    }
}

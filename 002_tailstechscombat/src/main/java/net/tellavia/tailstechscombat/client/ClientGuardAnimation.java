/*
 * Raises and lowers the GUARD animation for the local player once per tick from the use key. The
 * guard holds while use is down with a longsword or rapier in the main hand and an empty offhand,
 * with no screen open and no swing or ability running. Attacks read preventsAttack(), and
 * cancelForAttack() drops the guard until the use key is released.
 */
package net.tellavia.tailstechscombat.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;

public final class ClientGuardAnimation {
    private static boolean raised;
    private static boolean waitForRelease;

    private ClientGuardAnimation() {
    }

    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        boolean useDown = mc.options.keyUse.isDown();
        // Clears only once the use key is up, so after a cancel, holding use does not raise the
        // guard again.
        waitForRelease &= useDown;
        boolean guard = useDown && !waitForRelease && player != null && player.isAlive() && mc.screen == null
                && (LongswordWeapons.isLongsword(player.getMainHandItem()) || LongswordWeapons.isRapier(player.getMainHandItem()))
                && player.getOffhandItem().isEmpty()
                && !ClientAttackAnimation.active() && !CombatAnimations.abilityActive();
        // Plays only when the guard goes up and stops only when it comes down, so the animation is
        // not restarted every tick.
        if (guard && !raised) {
            CombatAnimations.play(player, CombatAnimations.GUARD, 0, 0);
        } else if (!guard && raised && player != null) {
            CombatAnimations.stop(player, CombatAnimations.GUARD);
        }
        raised = guard;
    }

    public static boolean preventsAttack() {
        return raised;
    }

    /** Drops the guard at once; it stays down until the use key is released. */
    public static void cancelForAttack() {
        waitForRelease = true;
        if (raised && Minecraft.getInstance().player != null) {
            CombatAnimations.stop(Minecraft.getInstance().player, CombatAnimations.GUARD);
        }
        raised = false;
    }
}

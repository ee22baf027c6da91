/*
 * Warhammer smash ability: a 24-tick Timed animation plus a movement lock. While the smash runs,
 * maintainMovementLock() swaps the player's Input for an inert one and zeroes horizontal velocity;
 * after it ends, the saved Input is put back. Velocity stays at zero and input is restored only
 * while the lock is called each tick.
 */
package net.tellavia.tailstechscombat.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;

public final class ClientWarhammerSmashAnimation {
    private static final CombatAnimations.Timed ANIMATION = new CombatAnimations.Timed("warhammer_smash", 24, HeavyWeaponItem.Family.WARHAMMER);
    /** A plain Input reads no keys, so the movement input stays zero while it stands in. */
    private static final Input LOCKED_INPUT = new Input();
    private static Input heldInput;

    private ClientWarhammerSmashAnimation() {
    }

    public static boolean start() {
        boolean started = ANIMATION.start();
        if (started) {
            maintainMovementLock();
        }
        return started;
    }

    public static boolean active() {
        return ANIMATION.active();
    }

    public static void tick() {
        ANIMATION.tick();
    }

    /** No movement input or horizontal speed while the smash runs. */
    public static void maintainMovementLock() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }
        if (active()) {
            // The input is saved only on the first locked call, so the saved Input is never
            // overwritten by LOCKED_INPUT.
            if (player.input != LOCKED_INPUT) {
                heldInput = player.input;
                player.input = LOCKED_INPUT;
            }
            // Vertical speed is kept, so falling continues during the smash.
            player.setDeltaMovement(0.0D, player.getDeltaMovement().y, 0.0D);
        } else if (heldInput != null) {
            // Restores the input only if it is still the locked one; heldInput is cleared either
            // way.
            if (player.input == LOCKED_INPUT) {
                player.input = heldInput;
            }
            heldInput = null;
        }
    }
}

/*
 * Runs the local player's timed inspect animation on the client and mirrors the same animation for
 * other players when the server reports it. start checks that nothing blocks an inspect, copies
 * the main-hand stack, plays the animation and tells the server it began. tick is driven once per
 * client tick: it first counts down the remote timers, then cancels the local inspection if the
 * held stack changes or another combat animation starts, and finishes it once the tick count runs
 * out. Both cancel and finish stop the animation and send an inactive message. handleRemote fills
 * the remote timers from server messages.
 */
package net.tellavia.tailstechscombat.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.tailstechscombat.network.InspectAnimationPayload;

/**
 * Local prediction plus a passive remote mirror for another player's
 * 5.1-second inspection animation.
 */
public final class ClientInspectAnimation {
    /**
     * 102 ticks at the game's 20 ticks per second gives the 5.1 seconds in the class comment.
     */
    private static final int TOTAL_TICKS = 102;
    /**
     * Maps a remote entity id to its remaining ticks. An entry is removed when its count reaches
     * zero, when its entity is no longer a loaded client player, or when an inactive message
     * arrives.
     */
    private static final Map<Integer, Integer> REMOTE_INSPECTIONS = new HashMap<>();
    private static int inspectTick;
    /**
     * The copied stack doubles as the active flag: EMPTY means no local inspection is running.
     */
    private static ItemStack inspectedStack = ItemStack.EMPTY;

    private ClientInspectAnimation() {
    }

    public static boolean start() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !mc.player.isAlive()
                || mc.screen != null || mc.player.getMainHandItem().isEmpty()
                || mc.player.isUsingItem() || active()
                || ClientAttackAnimation.active() || ClientGuardAnimation.preventsAttack()
                || ClientClubTrickAnimation.active() || ClientHalberdHookAnimation.active()
                || ClientWarhammerSmashAnimation.active()) return false;
        // A copy, so tick compares against the stack as it was when the inspection started.
        inspectedStack = mc.player.getMainHandItem().copy();
        inspectTick = 0;
        CombatAnimations.stopCombatAnimation(mc.player);
        CombatAnimations.playInspect(mc.player);
        // Tells the server the inspection began; the id field is sent as 0 and the client-side
        // flag carries the state.
        PacketDistributor.sendToServer(
                new InspectAnimationPayload(0, true));
        return true;
    }

    public static void tick() {
        // Runs before the active check so remote timers keep counting even when the local player
        // is not inspecting.
        tickRemote();
        if (!active()) return;
        Minecraft mc = Minecraft.getInstance();
        // Cancels if the player dies or starts using an item, if the held stack differs from the
        // snapshot in item or components, or if any other combat animation becomes active.
        if (mc.player == null || !mc.player.isAlive() || mc.player.isUsingItem()
                || !ItemStack.isSameItemSameComponents(
                inspectedStack, mc.player.getMainHandItem())
                || ClientAttackAnimation.active()
                || ClientGuardAnimation.preventsAttack()
                || ClientClubTrickAnimation.active()
                || ClientHalberdHookAnimation.active()
                || ClientWarhammerSmashAnimation.active()) {
            cancel();
            return;
        }
        // Pre-increment: the count reaches 102 on the 102nd tick after start, and finish runs on
        // that tick.
        if (++inspectTick >= TOTAL_TICKS) finish();
    }

    public static void cancel() {
        // Returns early when inactive, so attack or use presses without an inspection send no
        // packet.
        if (!active()) return;
        // Clears first so active() is already false if anything below runs tick or start again.
        clear();
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            CombatAnimations.stopCombatAnimation(mc.player);
            PacketDistributor.sendToServer(new InspectAnimationPayload(
                    0, false));
        }
    }

    public static boolean active() {
        return !inspectedStack.isEmpty();
    }

    /**
     * Has no active guard because tick only calls it while an inspection is running.
     */
    private static void finish() {
        clear();
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        CombatAnimations.stopCombatAnimation(mc.player);
        PacketDistributor.sendToServer(new InspectAnimationPayload(
                0, false));
    }

    private static void clear() {
        inspectTick = 0;
        inspectedStack = ItemStack.EMPTY;
    }

    public static void handleRemote(int entityId, boolean active) {
        Minecraft mc = Minecraft.getInstance();
        // Messages about the local player are ignored, since its state is kept by start and tick.
        if (mc.level == null || mc.player == null
                || entityId == mc.player.getId()) {
            return;
        }
        if (active) {
            if (mc.level.getEntity(entityId) instanceof AbstractClientPlayer player) {
                // A repeated active message resets the timer to the full 102 ticks. Ids that are
                // not loaded client players are ignored.
                REMOTE_INSPECTIONS.put(entityId, TOTAL_TICKS);
                CombatAnimations.playInspect(player);
            }
        } else if (REMOTE_INSPECTIONS.remove(entityId) != null
                && mc.level.getEntity(entityId) instanceof AbstractClientPlayer player) {
            CombatAnimations.stopCombatAnimation(player);
        }
    }

    private static void tickRemote() {
        Minecraft mc = Minecraft.getInstance();
        Iterator<Map.Entry<Integer, Integer>> entries =
                REMOTE_INSPECTIONS.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, Integer> entry = entries.next();
            // With no level, every entry is dropped. A vanished entity's entry is dropped without
            // calling stopCombatAnimation.
            if (mc.level == null || !(mc.level.getEntity(entry.getKey())
                    instanceof AbstractClientPlayer player)) {
                entries.remove();
                continue;
            }
            // Example: an entry stored at 102 reaches 0 on its 102nd tick and is removed.
            int remaining = entry.getValue() - 1;
            if (remaining <= 0) {
                entries.remove();
                CombatAnimations.stopCombatAnimation(player);
            } else {
                entry.setValue(remaining);
            }
        }
    }
}

/*
 * Client-only stamina. Swings spend it, tickRegeneration() refills it after a pause, animate()
 * eases a displayed copy toward it, and render() draws that copy as a bar under the crosshair. The
 * bar shows only while a combat weapon is held and either value is below the maximum.
 */
package net.tellavia.tailstechscombat.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;

public final class ClientStaminaState {
    public static final float MAX = 100.0F;
    public static final float SWING_COST = 20.0F;
    private static final int REGENERATION_DELAY_TICKS = 20;
    private static final int BAR_WIDTH = 40;
    private static float stamina = MAX;
    private static float displayed = MAX;
    /**
     * Starts at the delay, so regeneration is not held back before the first spend.
     */
    private static int ticksSinceSpent = REGENERATION_DELAY_TICKS;

    private ClientStaminaState() {
    }

    public static float get() {
        return stamina;
    }

    public static void spend(float amount) {
        // Clamped at 0; spending still restarts the regeneration delay even when nothing is left.
        stamina = Math.max(0.0F, stamina - amount);
        ticksSinceSpent = 0;
    }

    /** After 20 ticks without spending, 1 stamina comes back each tick. */
    public static void tickRegeneration() {
        // After a spend, calls 1 to 20 add nothing; on the 21st the counter passes 20, 1 stamina
        // returns, and the counter is pinned at 20 so each later call adds 1 more.
        if (++ticksSinceSpent > REGENERATION_DELAY_TICKS) {
            ticksSinceSpent = REGENERATION_DELAY_TICKS;
            stamina = Math.min(MAX, stamina + 1.0F);
        }
    }

    /** Eases the shown value a third of the way toward the real one each tick. */
    public static void animate() {
        displayed += (stamina - displayed) / 3.0F;
        // Snaps the last small gap so the displayed value reaches the real one and the bar can
        // hide.
        if (Math.abs(stamina - displayed) < 0.05F) {
            displayed = stamina;
        }
    }

    public static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || stamina >= MAX && displayed >= MAX
                || !LongswordWeapons.isCombatWeapon(mc.player.getMainHandItem())) {
            return;
        }
        // The bar is centred horizontally, 10 pixels below the screen centre.
        int x = graphics.guiWidth() / 2 - BAR_WIDTH / 2;
        int y = graphics.guiHeight() / 2 + 10;
        graphics.fill(x - 1, y - 1, x + BAR_WIDTH + 1, y + 3, 0xA0000000);
        // For example, a displayed value of 50 fills 20 of the 40 pixels.
        graphics.fill(x, y, x + Math.round(BAR_WIDTH * displayed / MAX), y + 2, 0xFFE8C547);
    }
}

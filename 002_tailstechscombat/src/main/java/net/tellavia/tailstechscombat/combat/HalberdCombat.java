/*
 * Halberd swing timing and order: 7 leads to 8, 8 to 9, any other value to 7; swing 9 has a later,
 * longer active window.
 */
package net.tellavia.tailstechscombat.combat;

public final class HalberdCombat {
    private HalberdCombat() {
    }

    public static double activeStart(int swing) {
        return swing == 9 ? 0.30D : 0.22D;
    }

    public static double activeEnd(int swing) {
        return swing == 9 ? 0.75D : 0.48D;
    }

    public static int nextSwing(int swing) {
        return swing == 7 ? 8 : swing == 8 ? 9 : 7;
    }
}

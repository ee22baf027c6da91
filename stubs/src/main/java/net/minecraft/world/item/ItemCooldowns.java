// Stand-in for the host: a player's per-item cooldowns, counted in ticks.
package net.minecraft.world.item;

import java.util.*;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new LinkedHashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) {
        return getCooldownPercent(item, 0.0F) > 0.0F;
    }

    public float getCooldownPercent(Item item, float partialTick) {
        int[] span = cooldowns.get(item);
        if (span == null) return 0.0F;
        return Math.max(0.0F, (span[1] - (tickCount + partialTick)) / (span[1] - span[0]));
    }

    public void addCooldown(Item item, int ticks) {
        cooldowns.put(item, new int[] {tickCount, tickCount + ticks});
    }

    public void removeCooldown(Item item) {
        cooldowns.remove(item);
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(span -> span[1] <= tickCount);
    }

    public Map<Item, Integer> remainingTicks() {
        Map<Item, Integer> remaining = new LinkedHashMap<>();
        cooldowns.forEach((item, span) -> remaining.put(item, span[1] - tickCount));
        return remaining;
    }
}

// Stand-in for the host: a player's per-item cooldowns, counted in ticks.
package net.minecraft.world.item;

import java.util.*;

/**
 * Keeps end ticks only; Minecraft's also keeps start ticks for percentages.
 */
public class ItemCooldowns {
	private final Map<Item, Integer> endTicks = new LinkedHashMap<>();
	private int tickCount;

	public boolean isOnCooldown(Item item) {
		return endTicks.getOrDefault(item, tickCount) > tickCount;
	}

	public void addCooldown(Item item, int ticks) {
		endTicks.put(item, tickCount + ticks);
	}

	public void tick() {
		tickCount++;
		endTicks.values().removeIf(end -> end <= tickCount);
	}

	public Map<Item, Integer> remainingTicks() {
		Map<Item, Integer> remaining = new LinkedHashMap<>();
		endTicks.forEach((item, end) -> remaining.put(item, end - tickCount));
		return remaining;
	}
}

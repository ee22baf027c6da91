// Stand-in for the host: posted when an effect's tooltip in the inventory's effect list is built.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.bus.api.Event;

public class GatherEffectScreenTooltipsEvent extends Event {
	private final MobEffectInstance effectInstance;
	private final List<Component> tooltip;

	public GatherEffectScreenTooltipsEvent(MobEffectInstance effectInstance, List<Component> tooltip) {
		this.effectInstance = effectInstance;
		this.tooltip = tooltip;
	}

	public MobEffectInstance getEffectInstance() {
		return effectInstance;
	}

	public List<Component> getTooltip() {
		return tooltip;
	}
}

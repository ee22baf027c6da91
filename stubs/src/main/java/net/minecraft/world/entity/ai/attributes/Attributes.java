// Stand-in for the host: the attributes the game and mods use.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
	public static final Holder<Attribute> MAX_HEALTH = create("max_health", 20.0D, 1.0D, 1024.0D),
			KNOCKBACK_RESISTANCE = create("knockback_resistance", 0.0D, 0.0D, 1.0D),
			MOVEMENT_SPEED = create("movement_speed", 0.7D, 0.0D, 1024.0D),
			FOLLOW_RANGE = create("follow_range", 32.0D, 0.0D, 2048.0D),
			ATTACK_DAMAGE = create("attack_damage", 2.0D, 0.0D, 2048.0D),
			ATTACK_SPEED = create("attack_speed", 4.0D, 0.0D, 1024.0D);

	/**
	 * Holders are direct here, not registered references as in Minecraft.
	 */
	private static Holder<Attribute> create(String name, double defaultValue, double min, double max) {
		return Holder.direct(new Attribute("attribute.name.generic." + name, defaultValue, min, max));
	}
}

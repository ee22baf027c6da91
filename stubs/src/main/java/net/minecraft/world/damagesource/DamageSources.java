// Stand-in for the host: makers of the damage sources the game and mods use.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	public DamageSource generic() {
		return new DamageSource("generic", null, null);
	}

	public DamageSource drown() {
		return new DamageSource("drown", null, null);
	}

	public DamageSource mobAttack(LivingEntity attacker) {
		return new DamageSource("mob", attacker, attacker);
	}

	public DamageSource playerAttack(Player attacker) {
		return new DamageSource("player", attacker, attacker);
	}

	public DamageSource thrown(Entity projectile, @Nullable Entity owner) {
		return new DamageSource("thrown", projectile, owner);
	}

	/**
	 * Always gives the explosion kind; Minecraft's uses player explosion when source and owner are
	 * both non-null.
	 */
	public DamageSource explosion(@Nullable Entity source, @Nullable Entity owner) {
		return new DamageSource("explosion", source, owner);
	}
}

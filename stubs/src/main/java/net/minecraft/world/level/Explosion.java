// Stand-in for the host: an explosion that hurts and pushes the entities around it; it breaks no blocks.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.*;

public record Explosion(Level level, @Nullable Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator, Vec3 center, float radius) {
	public Explosion {
		if (damageSource == null) damageSource = level.damageSources().explosion(source, null);
	}

	public void explode() {
		double reach = radius * 2.0D;
		for (Entity entity : level.getEntities(source, new AABB(center, center).inflate(reach + 1.0D))) {
			double distance = Math.sqrt(entity.distanceToSqr(center)) / reach;
			if (distance > 1.0D || !calculator.shouldDamageEntity(this, entity)) continue;
			entity.hurt(damageSource, calculator.getEntityDamageAmount(this, entity));
			// Walls shield nothing here; push and damage skip the game's check of how exposed the
			// entity is.
			Vec3 push = entity.position().subtract(center).normalize().scale(1.0D - distance);
			entity.setDeltaMovement(entity.getDeltaMovement().add(push));
		}
	}
}

// Stand-in for the host: an explosion that hurts and pushes the entities around it; it breaks no blocks.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.*;

public class Explosion {
	private final Level level;
	private final Entity source;
	private final DamageSource damageSource;
	private final ExplosionDamageCalculator calculator;
	private final Vec3 center;
	private final float radius;

	public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource, ExplosionDamageCalculator calculator, Vec3 center, float radius) {
		this.level = level;
		this.source = source;
		this.damageSource = damageSource == null ? level.damageSources().explosion(source, null) : damageSource;
		this.calculator = calculator;
		this.center = center;
		this.radius = radius;
	}

	public Vec3 center() {
		return center;
	}

	public float radius() {
		return radius;
	}

	public void explode() {
		double reach = radius * 2.0D;
		for (Entity entity : level.getEntities(source, new AABB(center, center).inflate(reach + 1.0D))) {
			double distance = Math.sqrt(entity.distanceToSqr(center)) / reach;
			if (distance > 1.0D || !calculator.shouldDamageEntity(this, entity)) continue;
			entity.hurt(damageSource, calculator.getEntityDamageAmount(this, entity));
			Vec3 push = entity.position().subtract(center).normalize().scale(1.0D - distance);
			entity.setDeltaMovement(entity.getDeltaMovement().add(push));
		}
	}
}

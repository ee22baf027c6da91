// Stand-in for the host: decides which entities an explosion hurts and how much.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public class ExplosionDamageCalculator {
	public boolean shouldDamageEntity(Explosion explosion, Entity entity) {
		return true;
	}

	public float getEntityDamageAmount(Explosion explosion, Entity entity) {
		double diameter = explosion.radius() * 2.0F;
		double impact = 1.0D - Math.sqrt(entity.distanceToSqr(explosion.center())) / diameter;
		return impact <= 0.0D ? 0.0F : (float) ((impact * impact + impact) / 2.0D * 7.0D * diameter + 1.0D);
	}
}

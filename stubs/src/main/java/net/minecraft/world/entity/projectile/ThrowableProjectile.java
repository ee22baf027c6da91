// Stand-in for the host: a projectile that flies straight by its velocity, hits blocks and entities on its path, and slows by drag and gravity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class ThrowableProjectile extends Projectile {
	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
		super(type, level);
	}

	protected double getDefaultGravity() {
		return 0.03D;
	}

	@Override
	public void tick() {
		super.tick();
		Vec3 motion = getDeltaMovement(), from = position(), to = from.add(motion);
		HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (hit.getType() != HitResult.Type.MISS) to = hit.getLocation();
		double nearest = Double.MAX_VALUE;
		for (Entity entity : level().getEntities(this, getBoundingBox().expandTowards(motion).inflate(1.0D), this::canHitEntity)) {
			var point = entity.getBoundingBox().inflate(0.3D).clip(from, to);
			if (point.isPresent() && from.distanceToSqr(point.get()) < nearest) {
				nearest = from.distanceToSqr(point.get());
				hit = new EntityHitResult(entity, point.get());
			}
		}
		if (hit.getType() != HitResult.Type.MISS) onHit(hit);
		// Unlike the game's throwable, this tick never turns the rotation to follow the motion and
		// makes no bubble particles in water.
		setPos(from.add(motion));
		double drag = isInWater() ? 0.8D : 0.99D;
		setDeltaMovement(motion.scale(drag).add(0.0D, isNoGravity() ? 0.0D : -getDefaultGravity(), 0.0D));
	}
}

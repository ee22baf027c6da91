// Stand-in for the host: an entity fired by an owner, which it never hits while riding with it.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Projectile extends Entity {
	private Entity owner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	public void setOwner(@Nullable Entity owner) {
		this.owner = owner;
	}

	@Nullable
	public Entity getOwner() {
		return owner;
	}

	public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
		// Inaccuracy is ignored here; the game adds a random spread scaled by it.
		Vec3 motion = new Vec3(x, y, z).normalize().scale(velocity);
		setDeltaMovement(motion);
		setYRot((float) Math.toDegrees(Math.atan2(-motion.x, motion.z)));
		setXRot((float) -Math.toDegrees(Math.atan2(motion.y, motion.horizontalDistance())));
		yRotO = getYRot();
		xRotO = getXRot();
	}

	protected boolean canHitEntity(Entity entity) {
		// No owner check here; the game refuses entities riding with the owner until the
		// projectile has left it.
		return entity.isPickable() && !entity.isSpectator() && entity.isAlive();
	}

	protected void onHit(HitResult hit) {
		if (hit instanceof EntityHitResult entityHit) onHitEntity(entityHit);
		else if (hit instanceof BlockHitResult blockHit) onHitBlock(blockHit);
	}

	protected void onHitEntity(EntityHitResult hit) {
	}

	protected void onHitBlock(BlockHitResult hit) {
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
	}
}

/*
 * Flies a torpedo projectile that picks one of three flight modes each tick: air, skimming along a
 * water surface, or underwater. It explodes on impact or when its fuse runs out. tick lets the
 * parent class move the projectile first. It then replaces the velocity the parent left with one
 * built from the velocity captured before that move, using the rules of the current mode.
 * findSurfaceWaterBlock decides whether a water surface is close enough to skim, and the
 * surfaceSkimming field carries that mode across ticks. isProtectedTarget is shared by hit
 * filtering, impact handling and the explosion's damage calculator, so the same entities are
 * skipped in all three.
 */
package net.tellavia.submarines.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.tellavia.submarines.TellaviaSubmarines;
import net.tellavia.submarines.config.SeamothConfig;

/**
 * Heading-aware Seamoth torpedo.
 *
 * <p>
 * The projectile ticks through vanilla projectile movement but uses
 * mode-specific air, surface and water flight.
 * Item entities, the owner, and a Seamoth driven by the owner are never hit
 * and are spared by the detonation.
 * </p>
 */
public final class TorpedoEntity extends ThrowableItemProjectile {
    /**
     * Set when the torpedo reaches water from outside it. Cleared only when no surface block is
     * found within capture range. While set, tick pins the torpedo just below the surface.
     */
    private boolean surfaceSkimming;

    public TorpedoEntity(final EntityType<? extends TorpedoEntity> type, final Level level) {
        super(type, level);
        // Gravity is turned off so the only downward pull is the air gravity that tick subtracts
        // itself.
        this.setNoGravity(true);
    }

    /**
     * True for item entities, for the owner, and for a Seamoth whose controlling passenger is the
     * owner. With no owner, only item entities count.
     */
    private boolean isProtectedTarget(final Entity target) {
        if (target instanceof ItemEntity) {
            return true;
        }

        final Entity owner = this.getOwner();
        if (target == owner) {
            return true;
        }

        return owner != null && target instanceof SeamothEntity seamoth && seamoth.getControllingPassenger() == owner;
    }

    public TorpedoEntity(final Level level, final LivingEntity owner) {
        super(TellaviaSubmarines.TORPEDO.get(), owner, level);
        this.setNoGravity(true);
    }

    @Override
    protected Item getDefaultItem() {
        return TellaviaSubmarines.TORPEDO_ITEM.get();
    }

    @Override
    protected double getDefaultGravity() {
        return 0.0D;
    }

    @Override
    public void tick() {
        // Both values are read before super.tick, so each mode works from the velocity the torpedo
        // had before the parent's movement and drag. wasInWater tells a first contact with water
        // apart from already being in it.
        final boolean wasInWater = this.isInWater();
        final Vec3 velocityBeforeDrag = this.getDeltaMovement();

        super.tick();

        // A hit handled during super.tick can call detonate, which discards the torpedo, so a
        // removed torpedo does nothing more.
        if (this.isRemoved()) {
            return;
        }
        if (this.tickCount >= SeamothConfig.torpedoFuseTicks()) {
            this.detonate();
            return;
        }

        // Skimming can only start on a tick that began outside water, so a torpedo already
        // travelling underwater keeps water flight. It starts either on entering water or on
        // passing within capture range of a surface.
        if (!this.surfaceSkimming && !wasInWater && (this.isInWater() || this.findSurfaceWaterBlock() != null)) {
            this.surfaceSkimming = true;
        }

        if (this.surfaceSkimming) {
            final BlockPos surfaceWater = this.findSurfaceWaterBlock();
            if (surfaceWater != null) {
                final FluidState fluid = this.level().getFluidState(surfaceWater);
                // The surface is the block's Y plus the fluid height inside it. For example, a
                // block at Y 62 with fluid height 0.9 gives a surface at 62.9, and the torpedo is
                // placed the configured submerge depth below that.
                final double surfaceY = surfaceWater.getY() + fluid.getHeight(this.level(), surfaceWater);
                final double targetY = surfaceY - SeamothConfig.TORPEDO_SURFACE_SUBMERGE_DEPTH.get();
                // Vertical speed is zeroed, and horizontal speed is scaled by the surface drag on
                // every skimming tick, so a factor below one slows the torpedo geometrically.
                final Vec3 skimVelocity = new Vec3(
                        velocityBeforeDrag.x * SeamothConfig.TORPEDO_SURFACE_HORIZONTAL_DRAG.get(),
                        0.0D,
                        velocityBeforeDrag.z * SeamothConfig.TORPEDO_SURFACE_HORIZONTAL_DRAG.get());
                // Height is set directly rather than through velocity, so the torpedo sits at the
                // target depth whatever the parent move did.
                this.setPos(this.getX(), targetY, this.getZ());
                this.setDeltaMovement(skimVelocity);
                this.alignToMovement(skimVelocity);
                return;
            }
            // No surface is within range, so this tick falls through to water or air flight.
            this.surfaceSkimming = false;
        }

        if (this.isInWater()) {
            // Underwater the pre-move velocity is restored unchanged, undoing any drag the parent
            // applied, so speed and heading stay constant.
            this.setDeltaMovement(velocityBeforeDrag);
            this.alignToMovement(velocityBeforeDrag);
            return;
        }

        // In air, horizontal speed is scaled by the air drag and a fixed amount is subtracted from
        // vertical speed each tick. For example, with gravity 0.03 a level shot falls at 0.03,
        // 0.06, then 0.09 over three ticks.
        final Vec3 airVelocity = new Vec3(
                velocityBeforeDrag.x * SeamothConfig.TORPEDO_AIR_HORIZONTAL_DRAG.get(),
                velocityBeforeDrag.y - SeamothConfig.TORPEDO_AIR_GRAVITY.get(),
                velocityBeforeDrag.z * SeamothConfig.TORPEDO_AIR_HORIZONTAL_DRAG.get());
        this.setDeltaMovement(airVelocity);
        this.alignToMovement(airVelocity);
    }

    /**
     * Finds water at the torpedo's block or the one below it, then climbs up to eight blocks
     * toward the top of that water column. Returns the top block only if the torpedo's Y lies
     * within the capture range above or below its surface, otherwise null.
     */
    private BlockPos findSurfaceWaterBlock() {
        final BlockPos origin = BlockPos.containing(this.getX(), this.getY(), this.getZ());
        BlockPos water = null;
        // Offset 0 checks the block containing the torpedo and offset -1 the one beneath it, so a
        // torpedo hovering just above the water still finds it.
        for (int offset = 0; offset >= -1; offset--) {
            final BlockPos candidate = origin.offset(0, offset, 0);
            if (this.level().getFluidState(candidate).is(FluidTags.WATER)) {
                water = candidate;
                break;
            }
        }
        if (water == null) {
            return null;
        }

        // Stops at the first block whose upper neighbour holds no water, or after eight steps.
        for (int i = 0; i < 8; i++) {
            final BlockPos above = water.above();
            if (!this.level().getFluidState(above).is(FluidTags.WATER)) {
                break;
            }
            water = above;
        }

        final FluidState fluid = this.level().getFluidState(water);
        final double surfaceY = water.getY() + fluid.getHeight(this.level(), water);
        // Positive when the torpedo is above the surface. For example, Y 63.2 over a surface at
        // 62.9 gives 0.3, which is accepted only if the configured above-capture depth is at least
        // 0.3.
        final double distanceFromSurface = this.getY() - surfaceY;
        if (distanceFromSurface > SeamothConfig.TORPEDO_SURFACE_CAPTURE_DEPTH_ABOVE.get()
            || distanceFromSurface < -SeamothConfig.TORPEDO_SURFACE_CAPTURE_DEPTH_BELOW.get()) {
            return null;
        }
        return water;
    }

    private void alignToMovement(final Vec3 velocity) {
        // A near-zero velocity has no usable direction, so the previous rotation is kept.
        if (velocity.lengthSqr() < 1.0e-8D) {
            return;
        }
        final double horizontalSpeed = Math.sqrt((velocity.x * velocity.x) + (velocity.z * velocity.z));
        // Yaw is atan2 of -x and z, matching the game convention where yaw 0 faces +Z; velocity
        // (-1, 0, 0) gives yaw 90. Pitch is negated so that climbing gives a negative X rotation.
        this.setYRot((float) Math.toDegrees(Math.atan2(-velocity.x, velocity.z)));
        this.setXRot((float) -Math.toDegrees(Math.atan2(velocity.y, horizontalSpeed)));
    }

    @Override
    protected void onHitEntity(final EntityHitResult hit) {
        final Entity target = hit.getEntity();
        // A protected target is ignored completely: the parent hit handling does not run and the
        // torpedo is not spent.
        if (this.isProtectedTarget(target)) {
            return;
        }

        super.onHitEntity(hit);
        // Damage and detonation happen only on the server. Impact damage is applied first, then
        // the explosion follows and discards the torpedo.
        if (!this.level().isClientSide()) {
            target.hurt(this.damageSources().thrown(this, this.getOwner()),
                    SeamothConfig.TORPEDO_IMPACT_DAMAGE.get().floatValue());
            this.detonate();
        }
    }

    @Override
    protected void onHitBlock(final BlockHitResult hit) {
        super.onHitBlock(hit);
        if (!this.level().isClientSide()) {
            this.detonate();
        }
    }

    @Override
    protected boolean canHitEntity(final Entity entity) {
        // Protected entities are rejected before the parent's checks, so the projectile's
        // collision search passes through them.
        return !this.isProtectedTarget(entity) && super.canHitEntity(entity);
    }

    private void detonate() {
        // Stops client calls, and stops a second detonation after the torpedo has already been
        // discarded, for example by an impact.
        if (this.level().isClientSide() || this.isRemoved()) {
            return;
        }

        // The explosion skips the same protected entities as hits do; every other entity gets the
        // default damage decision.
        final ExplosionDamageCalculator damageCalculator = new ExplosionDamageCalculator() {
            @Override
            public boolean shouldDamageEntity(final Explosion explosion, final Entity entity) {
                if (TorpedoEntity.this.isProtectedTarget(entity)) {
                    return false;
                }
                return super.shouldDamageEntity(explosion, entity);
            }
        };

        // The explosion's radius comes from config. It sets no fire, and with interaction NONE it
        // breaks no blocks.
        this.level().explode(
                this,
                this.damageSources().explosion(this, this.getOwner()),
                damageCalculator,
                this.position(),
                SeamothConfig.TORPEDO_EXPLOSION_RADIUS.get().floatValue(),
                false,
                Level.ExplosionInteraction.NONE);
        // Discarding marks the torpedo removed, which makes any later detonate call and the rest
        // of tick return early.
        this.discard();
    }
}

// Stand-in for the host: a tiny voxel world (a stone floor, a water pool, one wall) and the entities in it.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.*;

public abstract class Level implements BlockGetter {
	public static final int FLOOR_Y = 63, POOL_MIN = 0, POOL_MAX = 15, POOL_BOTTOM = 56, WALL_X = -8;

	protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
	private final boolean clientSide;
	private final DamageSources damageSources = new DamageSources();
	protected long gameTime;

	protected Level(boolean clientSide) {
		this.clientSide = clientSide;
	}

	public boolean isClientSide() {
		return clientSide;
	}

	public long getGameTime() {
		return gameTime;
	}

	private static boolean inPool(BlockPos pos) {
		return pos.x() >= POOL_MIN && pos.x() <= POOL_MAX && pos.z() >= POOL_MIN && pos.z() <= POOL_MAX;
	}

	@Override
	public boolean isSolid(BlockPos pos) {
		if (pos.x() == WALL_X && Math.abs(pos.z()) <= 4 && pos.y() > FLOOR_Y && pos.y() <= FLOOR_Y + 3) return true;
		return pos.y() <= (inPool(pos) ? POOL_BOTTOM - 1 : FLOOR_Y);
	}

	@Override
	public FluidState getFluidState(BlockPos pos) {
		return inPool(pos) && pos.y() >= POOL_BOTTOM && pos.y() <= FLOOR_Y ? FluidState.WATER_SOURCE : FluidState.EMPTY;
	}

	public boolean isWaterAt(Vec3 point) {
		BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
		FluidState fluid = getFluidState(pos);
		return !fluid.isEmpty() && point.y < pos.y() + fluid.getHeight(this, pos);
	}

	/**
	 * Every solid position is a full cube here, so COLLIDER and OUTLINE give the same result,
	 * unlike the game, where they use each block's own shapes.
	 */
	public BlockHitResult clip(ClipContext context) {
		Vec3 from = context.getFrom(), delta = context.getTo().subtract(from);
		int steps = Math.max(1, (int) Math.ceil(delta.length() / 0.01D));
		Predicate<Vec3> hits = point -> isSolid(BlockPos.containing(point.x, point.y, point.z)) || context.fluid() != ClipContext.Fluid.NONE && isWaterAt(point);
		for (int step = 0; step <= steps; step++) {
			Vec3 point = from.add(delta.scale(step / (double) steps));
			if (!hits.test(point)) continue;
			Vec3 outside = from.add(delta.scale(Math.max(0, step - 1) / (double) steps));
			// Halving the step from the last sample outside finds the point on the face (or the water's surface).
			for (int i = 0; i < 40; i++) {
				Vec3 middle = outside.add(point).scale(0.5D);
				if (hits.test(middle)) point = middle;
				else outside = middle;
			}
			return new BlockHitResult(outside, false);
		}
		return new BlockHitResult(context.getTo(), true);
	}

	@Nullable
	public Entity getEntity(int id) {
		return entities.get(id);
	}

	public List<Entity> getAllEntities() {
		return new ArrayList<>(entities.values());
	}

	public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> predicate) {
		return new ArrayList<>(entities.values().stream()
				.filter(entity -> entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(area) && predicate.test(entity)).toList());
	}

	public List<Entity> getEntities(@Nullable Entity except, AABB area) {
		return getEntities(except, area, entity -> true);
	}

	public List<? extends Player> players() {
		return entities.values().stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
	}

	/**
	 * Always accepts and replaces any entity with the same id, where the game refuses an entity
	 * whose UUID is already present.
	 */
	public boolean addFreshEntity(Entity entity) {
		entities.put(entity.getId(), entity);
		return true;
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity.getId());
	}

	public void tickEntities() {
		gameTime++;
		for (Entity entity : getAllEntities()) {
			if (!entity.isRemoved() && !entity.isPassenger()) entity.tickWithPassengers();
		}
		entities.values().removeIf(Entity::isRemoved);
	}

	public DamageSources damageSources() {
		return damageSources;
	}

	public RegistryAccess registryAccess() {
		return RegistryAccess.INSTANCE;
	}

	public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
	}

	/**
	 * Fire and interaction are ignored, so no block is broken or set alight, unlike the game.
	 */
	public Explosion explode(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
			Vec3 position, float radius, boolean fire, ExplosionInteraction interaction) {
		Explosion explosion = new Explosion(this, source, damageSource, calculator == null ? new ExplosionDamageCalculator() : calculator, position, radius);
		if (!clientSide) explosion.explode();
		return explosion;
	}

	public enum ExplosionInteraction {
		NONE, BLOCK, MOB, TNT, TRIGGER
	}
}

// Stand-in for the host: the base of every entity: position, motion, block collision, water, riding, synced data, saving.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.*;
import net.minecraft.util.Mth;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Entity {
	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
	/**
	 * Air is the only synced value here; the game also syncs flags, custom name, pose and
	 * no-gravity, which are plain fields in this stub.
	 */
	private static final EntityDataAccessor<Integer> DATA_AIR_SUPPLY = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.INT);

	private final EntityType<?> type;
	private Level level;
	private int id = NEXT_ID.getAndIncrement();
	protected final SynchedEntityData entityData;
	private Vec3 position;
	private Vec3 deltaMovement = Vec3.ZERO;
	private AABB bb;
	public double xo, yo, zo;
	private float yRot, xRot;
	public float yRotO, xRotO;
	public int tickCount;
	private RemovalReason removalReason;
	private final List<Entity> passengers = new ArrayList<>();
	private Entity vehicle;
	private boolean onGround, wasTouchingWater, noGravity, shiftKeyDown;
	private Pose pose = Pose.STANDING;
	private Component customName;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		var builder = new SynchedEntityData.Builder(this);
		builder.define(DATA_AIR_SUPPLY, 300);
		this.defineSynchedData(builder);
		this.entityData = builder.build();
		this.setPos(0.0D, 0.0D, 0.0D);
	}

	protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

	protected abstract void readAdditionalSaveData(CompoundTag tag);

	protected abstract void addAdditionalSaveData(CompoundTag tag);

	public EntityType<?> getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Level level() {
		return level;
	}

	public SynchedEntityData getEntityData() {
		return entityData;
	}

	public RegistryAccess registryAccess() {
		return level.registryAccess();
	}

	public DamageSources damageSources() {
		return level.damageSources();
	}

	public void tick() {
		xo = getX();
		yo = getY();
		zo = getZ();
		yRotO = yRot;
		xRotO = xRot;
		// in water when the bottom centre of the box is below a water surface
		wasTouchingWater = level.isWaterAt(new Vec3(getX(), bb.minY + 0.001D, getZ()));
		tickCount++;
	}

	public void tickWithPassengers() {
		tick();
		for (Entity passenger : getPassengers()) {
			if (passenger.isRemoved() || passenger.getVehicle() != this) continue;
			passenger.setDeltaMovement(Vec3.ZERO);
			passenger.rideTick();
			if (passenger.getVehicle() == this) positionRider(passenger);
		}
	}

	public void rideTick() {
		tick();
	}

	public boolean isInWater() {
		return wasTouchingWater;
	}

	public boolean isUnderWater() {
		return level.isWaterAt(getEyePosition());
	}

	public void move(MoverType type, Vec3 offset) {
		// Each axis is tested against the unmoved box, blocks count as full cubes and there is no
		// step-up; the game moves the box axis by axis against block shapes.
		double dy = collide(offset.y, 1), dx = collide(offset.x, 0), dz = collide(offset.z, 2);
		onGround = offset.y < 0.0D && dy != offset.y;
		setDeltaMovement(dx != offset.x ? 0.0D : deltaMovement.x, dy != offset.y ? 0.0D : deltaMovement.y, dz != offset.z ? 0.0D : deltaMovement.z);
		setPos(getX() + dx, getY() + dy, getZ() + dz);
	}

	private double collide(double distance, int axis) {
		if (distance == 0.0D) return 0.0D;
		AABB box = getBoundingBox();
		double[] min = {box.minX, box.minY, box.minZ}, max = {box.maxX, box.maxY, box.maxZ};
		double allowed = distance;
		int[] from = new int[3], to = new int[3];
		for (int i = 0; i < 3; i++) {
			from[i] = Mth.floor(min[i] + (i == axis ? Math.min(0.0D, distance) : 0.001D));
			to[i] = Mth.floor(max[i] + (i == axis ? Math.max(0.0D, distance) : -0.001D));
		}
		for (int x = from[0]; x <= to[0]; x++) {
			for (int y = from[1]; y <= to[1]; y++) {
				for (int z = from[2]; z <= to[2]; z++) {
					if (!level.isSolid(new BlockPos(x, y, z))) continue;
					int[] block = {x, y, z};
					if (distance > 0.0D && block[axis] >= max[axis] - 1.0E-7D) allowed = Math.min(allowed, block[axis] - max[axis]);
					if (distance < 0.0D && block[axis] + 1 <= min[axis] + 1.0E-7D) allowed = Math.max(allowed, block[axis] + 1 - min[axis]);
				}
			}
		}
		return allowed;
	}

	public boolean onGround() {
		return onGround;
	}

	public double getX() {
		return position.x;
	}

	public double getY() {
		return position.y;
	}

	public double getZ() {
		return position.z;
	}

	public Vec3 position() {
		return position;
	}

	public Vec3 getPosition(float partialTick) {
		return new Vec3(xo, yo, zo).lerp(position, partialTick);
	}

	public void setPos(Vec3 position) {
		setPos(position.x, position.y, position.z);
	}

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
		float halfWidth = getDimensions(pose).width() / 2.0F;
		bb = new AABB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + getBbHeight(), z + halfWidth);
	}

	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		setPos(x, y, z);
		xo = x;
		yo = y;
		zo = z;
		setYRot(yRot);
		setXRot(xRot);
		yRotO = yRot;
		xRotO = xRot;
	}

	public AABB getBoundingBox() {
		return bb;
	}

	public EntityDimensions getDimensions(Pose pose) {
		return type.getDimensions();
	}

	public float getBbHeight() {
		return getDimensions(pose).height();
	}

	public float getEyeHeight() {
		return getDimensions(pose).eyeHeight();
	}

	public Vec3 getEyePosition() {
		return position.add(0.0D, getEyeHeight(), 0.0D);
	}

	public Vec3 getEyePosition(float partialTick) {
		return getPosition(partialTick).add(0.0D, getEyeHeight(), 0.0D);
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 motion) {
		deltaMovement = motion;
	}

	public void setDeltaMovement(double x, double y, double z) {
		setDeltaMovement(new Vec3(x, y, z));
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		if (Float.isFinite(yRot)) this.yRot = yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		if (Float.isFinite(xRot)) this.xRot = xRot;
	}

	public Vec3 getLookAngle() {
		return Vec3.directionFromRotation(getXRot(), getYRot());
	}

	public Pose getPose() {
		return pose;
	}

	public void setPose(Pose pose) {
		this.pose = pose;
	}

	public boolean isShiftKeyDown() {
		return shiftKeyDown;
	}

	public void setShiftKeyDown(boolean shiftKeyDown) {
		this.shiftKeyDown = shiftKeyDown;
	}

	public boolean isCrouching() {
		return pose == Pose.CROUCHING;
	}

	public boolean isNoGravity() {
		return noGravity;
	}

	public void setNoGravity(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public int getAirSupply() {
		return entityData.get(DATA_AIR_SUPPLY);
	}

	public void setAirSupply(int air) {
		entityData.set(DATA_AIR_SUPPLY, air);
	}

	public int getMaxAirSupply() {
		return 300;
	}

	@Nullable
	public Component getCustomName() {
		return customName;
	}

	public void setCustomName(@Nullable Component name) {
		customName = name;
	}

	public boolean hasCustomName() {
		return customName != null;
	}

	public Component getName() {
		return hasCustomName() ? customName : type.getDescription();
	}

	public double distanceToSqr(Entity other) {
		return distanceToSqr(other.position());
	}

	public double distanceToSqr(Vec3 point) {
		return position.distanceToSqr(point);
	}

	public boolean isPickable() {
		return false;
	}

	public boolean isSpectator() {
		return false;
	}

	public boolean isLocalPlayer() {
		return false;
	}

	public boolean isAlive() {
		return !isRemoved();
	}

	public boolean hurt(DamageSource source, float amount) {
		return false;
	}

	public InteractionResult interact(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public boolean isRemoved() {
		return removalReason != null;
	}

	public void remove(RemovalReason reason) {
		removalReason = reason;
		for (Entity passenger : getPassengers()) passenger.stopRiding();
		stopRiding();
	}

	public void discard() {
		remove(RemovalReason.DISCARDED);
	}

	@Nullable
	public ItemEntity spawnAtLocation(ItemStack stack) {
		if (stack.isEmpty() || level.isClientSide()) return null;
		// No pickup delay is set, unlike the game, which gives dropped items its default delay.
		ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
		level.addFreshEntity(item);
		return item;
	}

	@Nullable
	public Entity getVehicle() {
		return vehicle;
	}

	public boolean isPassenger() {
		return vehicle != null;
	}

	public List<Entity> getPassengers() {
		return List.copyOf(passengers);
	}

	@Nullable
	public Entity getFirstPassenger() {
		return passengers.isEmpty() ? null : passengers.getFirst();
	}

	public boolean hasPassenger(Entity entity) {
		return passengers.contains(entity);
	}

	public boolean isVehicle() {
		return !passengers.isEmpty();
	}

	@Nullable
	public LivingEntity getControllingPassenger() {
		return null;
	}

	protected boolean canAddPassenger(Entity passenger) {
		return passengers.isEmpty();
	}

	public boolean startRiding(Entity vehicle) {
		// Unlike the game, this does not walk the vehicle's own vehicle chain to refuse riding an
		// entity that already carries this one.
		if (vehicle == this || this.vehicle == vehicle || !vehicle.canAddPassenger(this)) return false;
		stopRiding();
		setPose(Pose.STANDING);
		this.vehicle = vehicle;
		vehicle.passengers.add(this);
		vehicle.positionRider(this);
		return true;
	}

	public void stopRiding() {
		if (vehicle == null) return;
		Entity old = vehicle;
		vehicle = null;
		old.passengers.remove(this);
		// Riders are set on top of the old vehicle's box here; the game's base entity does not
		// move on dismount, and living entities look for a free spot.
		setPos(old.getX(), old.getBoundingBox().maxY, old.getZ());
	}

	public void positionRider(Entity passenger) {
		positionRider(passenger, Entity::setPos);
	}

	protected void positionRider(Entity passenger, MoveFunction moveFunction) {
		// The seat is the top centre of the box and only the attachment's y is used; the game uses
		// the vehicle's passenger attachment points on all three axes.
		if (hasPassenger(passenger)) moveFunction.accept(passenger, getX(), getBoundingBox().maxY - passenger.getVehicleAttachmentPoint(this).y, getZ());
	}

	public Vec3 getVehicleAttachmentPoint(Entity vehicle) {
		return type.getDimensions().vehicleAttachment();
	}

	public boolean save(CompoundTag tag) {
		if (isRemoved() || isPassenger() || this instanceof Player) return false;
		// Only id, Pos, Motion, Rotation and subclass data are written; the game also writes
		// fields such as UUID, air, custom name and Passengers.
		tag.putString("id", EntityType.getKey(type).toString());
		tag.put("Pos", list(Tag.TAG_DOUBLE, getX(), getY(), getZ()));
		tag.put("Motion", list(Tag.TAG_DOUBLE, deltaMovement.x, deltaMovement.y, deltaMovement.z));
		tag.put("Rotation", list(Tag.TAG_FLOAT, yRot, xRot));
		addAdditionalSaveData(tag);
		return true;
	}

	public void load(CompoundTag tag) {
		ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE);
		ListTag motion = tag.getList("Motion", Tag.TAG_DOUBLE), rotation = tag.getList("Rotation", Tag.TAG_FLOAT);
		moveTo(number(pos, 0), number(pos, 1), number(pos, 2), (float) number(rotation, 0), (float) number(rotation, 1));
		setDeltaMovement(number(motion, 0), number(motion, 1), number(motion, 2));
		readAdditionalSaveData(tag);
	}

	private static ListTag list(byte type, Number... values) {
		ListTag list = new ListTag();
		for (Number value : values) list.add(new NumericTag(type, value));
		return list;
	}

	private static double number(ListTag list, int index) {
		return index < list.size() && list.get(index) instanceof NumericTag numeric ? numeric.value().doubleValue() : 0.0D;
	}

	@FunctionalInterface
	public interface MoveFunction {
		void accept(Entity entity, double x, double y, double z);
	}

	public enum RemovalReason {
		KILLED, DISCARDED, UNLOADED_WITH_PLAYER
	}
}

// Stand-in for the host: entities with health, attributes, hands, air, damage, death and walking/swimming movement.
package net.minecraft.world.entity;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.nbt.*;
import net.minecraft.network.syncher.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
	private static final EntityDataAccessor<Float> DATA_HEALTH = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);
	private final Map<Holder<Attribute>, AttributeInstance> attributes;
	private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
	private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	public float yBodyRot, yBodyRotO, yHeadRot;
	public float xxa, zza;
	public int invulnerableTime, deathTime;
	protected float lastHurt;
	protected boolean dead;
	public boolean swinging;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.attributes = DefaultAttributes.getSupplier(type).createInstances();
		this.setHealth(this.getMaxHealth());
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(DATA_HEALTH, 1.0F);
	}

	@Override
	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		super.moveTo(x, y, z, yRot, xRot);
		yBodyRot = yRot;
		yHeadRot = yRot;
	}

	@Nullable
	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.get(attribute);
	}

	public double getAttributeBaseValue(Holder<Attribute> attribute) {
		return getAttribute(attribute) instanceof AttributeInstance instance ? instance.getBaseValue() : attribute.value().getDefaultValue();
	}

	public double getAttributeValue(Holder<Attribute> attribute) {
		return getAttribute(attribute) instanceof AttributeInstance instance ? instance.getValue() : attribute.value().getDefaultValue();
	}

	public float getHealth() {
		return entityData.get(DATA_HEALTH);
	}

	public void setHealth(float health) {
		entityData.set(DATA_HEALTH, Math.max(0.0F, Math.min(health, getMaxHealth())));
	}

	public float getMaxHealth() {
		return (float) getAttributeValue(Attributes.MAX_HEALTH);
	}

	public void heal(float amount) {
		if (getHealth() > 0.0F) setHealth(getHealth() + amount);
	}

	public boolean isDeadOrDying() {
		return getHealth() <= 0.0F;
	}

	@Override
	public boolean isAlive() {
		return !isRemoved() && getHealth() > 0.0F;
	}

	@Override
	public boolean isPickable() {
		return !isRemoved();
	}

	public abstract ItemStack getItemBySlot(EquipmentSlot slot);

	public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

	public ItemStack getItemInHand(InteractionHand hand) {
		return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}

	public ItemStack getMainHandItem() {
		return getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public ItemStack getOffhandItem() {
		return getItemBySlot(EquipmentSlot.OFFHAND);
	}

	public HumanoidArm getMainArm() {
		// Always right here; in the game a player's main arm follows its settings.
		return HumanoidArm.RIGHT;
	}

	public boolean isUsingItem() {
		// Always false here, so no item use is ever in progress, unlike the game, which tracks the
		// item being used.
		return false;
	}

	public void swing(InteractionHand hand) {
		// Only sets the flag; the hand, the swing timer and the broadcast to watchers that the
		// game handles are left out.
		swinging = true;
	}

	public boolean hasLineOfSight(Entity target) {
		// Only the block ray counts here; the game also answers false for a target in another
		// level or more than 128 blocks away.
		return level().clip(new ClipContext(getEyePosition(), target.getEyePosition(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
	}

	@Override
	public void tick() {
		super.tick();
		yBodyRotO = yBodyRot;
		detectEquipmentUpdates();
		if (isDeadOrDying()) {
			// A dead player stays, as there is no respawn; other entities leave after 20 ticks.
			if (++deathTime >= 20 && !level().isClientSide() && !(this instanceof Player)) remove(RemovalReason.KILLED);
			return;
		}
		if (invulnerableTime > 0) invulnerableTime--;
		tickEffects();
		tickAir();
		aiStep();
	}

	public boolean addEffect(MobEffectInstance instance) {
		// Any instance of the same effect is replaced and true is returned; the game first checks
		// whether the entity can take the effect and merges with a running instance.
		activeEffects.put(instance.getEffect().value(), instance);
		instance.getEffect().value().addAttributeModifiers(this, instance.getAmplifier());
		return true;
	}

	public boolean hasEffect(Holder<MobEffect> effect) {
		return activeEffects.containsKey(effect.value());
	}

	public Collection<MobEffectInstance> getActiveEffects() {
		return activeEffects.values();
	}

	private void tickEffects() {
		// Effects are only counted down, with their attribute modifiers removed when they end;
		// nothing here applies an effect's per-tick action to the entity.
		activeEffects.values().removeIf(instance -> {
			if (instance.tick()) return false;
			instance.getEffect().value().removeAttributeModifiers(this);
			return true;
		});
	}

	private void tickAir() {
		if (level().isClientSide()) return;
		// Water breathing and respiration are not considered here, so every entity under water
		// loses air.
		if (isUnderWater()) {
			setAirSupply(getAirSupply() - 1);
			if (getAirSupply() <= -20) {
				setAirSupply(0);
				hurt(damageSources().drown(), 2.0F);
			}
		} else if (getAirSupply() < getMaxAirSupply()) {
			setAirSupply(Math.min(getMaxAirSupply(), getAirSupply() + 4));
		}
	}

	private void detectEquipmentUpdates() {
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack current = getItemBySlot(slot), last = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
			if (ItemStack.matches(current, last)) continue;
			last.forEachModifier(slot, (attribute, modifier) -> {
				if (getAttribute(attribute) instanceof AttributeInstance instance) instance.removeModifier(modifier.id());
			});
			current.forEachModifier(slot, (attribute, modifier) -> {
				if (getAttribute(attribute) instanceof AttributeInstance instance) instance.addTransientModifier(modifier);
			});
			lastEquipment.put(slot, current.copy());
		}
	}

	public void aiStep() {
		if (!isPassenger()) travel(new Vec3(xxa, 0.0D, zza));
	}

	public void travel(Vec3 input) {
		boolean water = isInWater();
		float speed = !water && onGround() ? (float) getAttributeValue(Attributes.MOVEMENT_SPEED) * 0.2F : 0.02F;
		if (input.lengthSqr() > 1.0E-7D) {
			Vec3 direction = (input.lengthSqr() > 1.0D ? input.normalize() : input).scale(speed);
			double sin = Math.sin(Math.toRadians(getYRot())), cos = Math.cos(Math.toRadians(getYRot()));
			setDeltaMovement(getDeltaMovement().add(direction.x * cos - direction.z * sin, direction.y, direction.z * cos + direction.x * sin));
		}
		move(MoverType.SELF, getDeltaMovement());
		Vec3 motion = getDeltaMovement();
		// Ground drag is fixed at 0.546, whatever block is underneath, where the game takes the
		// friction of the block below.
		double gravity = isNoGravity() ? 0.0D : (water ? 0.02D : 0.08D), drag = water ? 0.8D : (onGround() ? 0.546D : 0.91D);
		setDeltaMovement(motion.x * drag, (motion.y - gravity) * (water ? 0.8D : 0.98D), motion.z * drag);
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (level().isClientSide() || isDeadOrDying() || isRemoved()) return false;
		var event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
		if (event.isCanceled()) return false;
		amount = event.getAmount();
		// Armor, resistance and absorption do not reduce the damage here, so the whole amount past
		// the invulnerability check comes off health.
		float taken = amount;
		if (invulnerableTime <= 10) invulnerableTime = 20;
		else if (amount <= lastHurt) return false;
		else taken -= lastHurt;
		lastHurt = amount;
		setHealth(getHealth() - taken);
		if (source.getEntity() instanceof Entity attacker) knockback(0.4D, attacker.getX() - getX(), attacker.getZ() - getZ());
		if (isDeadOrDying()) die(source);
		return true;
	}

	public void knockback(double strength, double dx, double dz) {
		strength *= 1.0D - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
		if (strength <= 0.0D || dx * dx + dz * dz < 1.0E-5D) return;
		Vec3 push = new Vec3(dx, 0.0D, dz).normalize().scale(strength), motion = getDeltaMovement();
		setDeltaMovement(motion.x / 2.0D - push.x, onGround() ? Math.min(0.4D, motion.y / 2.0D + strength) : motion.y, motion.z / 2.0D - push.z);
	}

	public void die(DamageSource source) {
		if (dead) return;
		dead = true;
		setPose(Pose.DYING);
		// Only the custom-loot hook runs here; no loot table, experience or equipment drops and no
		// death event, unlike the game.
		if (level() instanceof ServerLevel serverLevel) dropCustomDeathLoot(serverLevel, source, source.getEntity() != null);
	}

	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		CompoundTag bases = new CompoundTag();
		// Base values go into a compound keyed by description id, and active effects are not
		// saved; the game writes a list of attribute entries and saves effects too.
		attributes.forEach((attribute, instance) -> bases.put(attribute.value().getDescriptionId(), new NumericTag(Tag.TAG_DOUBLE, instance.getBaseValue())));
		tag.put("attributes", bases);
		tag.putFloat("Health", getHealth());
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		// The attributes' base values come back before the health, which they may bound.
		CompoundTag bases = tag.getCompound("attributes");
		attributes.forEach((attribute, instance) -> {
			if (bases.get(attribute.value().getDescriptionId()) instanceof NumericTag base) instance.setBaseValue(base.value().doubleValue());
		});
		if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
	}
}

// Stand-in for the host: a dropped item stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.defineId(ItemEntity.class, EntityDataSerializers.ITEM_STACK);
	private float health = 5.0F;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	@SuppressWarnings("unchecked")
	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		// In water the item keeps sinking slowly here, where the game makes it rise; there is also
		// no pickup delay, merging or despawn age.
		this((EntityType<? extends ItemEntity>) BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.withDefaultNamespace("item")), level);
		setPos(x, y, z);
		setItem(stack);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(DATA_ITEM, ItemStack.EMPTY);
	}

	public ItemStack getItem() {
		return entityData.get(DATA_ITEM);
	}

	public void setItem(ItemStack stack) {
		entityData.set(DATA_ITEM, stack);
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (level().isClientSide() || isRemoved()) return false;
		health -= amount;
		if (health <= 0.0F) discard();
		return true;
	}

	@Override
	public void tick() {
		super.tick();
		setDeltaMovement(getDeltaMovement().add(0.0D, isInWater() ? -0.005D : -0.04D, 0.0D));
		move(MoverType.SELF, getDeltaMovement());
		// Fixed factors here, 0.5 horizontal and vertical on the ground; the game scales
		// horizontal motion by the block's friction and bounces downward motion.
		setDeltaMovement(getDeltaMovement().scale(onGround() ? 0.5D : 0.98D));
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		// Only the stack is saved here; the game also stores the item's health, age and pickup
		// delay.
		if (!getItem().isEmpty()) tag.put("Item", getItem().save(registryAccess()));
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		setItem(ItemStack.parseOptional(registryAccess(), tag.getCompound("Item")));
	}
}

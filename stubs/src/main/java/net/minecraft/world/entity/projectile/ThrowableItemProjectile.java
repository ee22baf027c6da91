// Stand-in for the host: a thrown projectile that shows an item.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile {
	private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK = SynchedEntityData.defineId(ThrowableItemProjectile.class, EntityDataSerializers.ITEM_STACK);

	protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
		super(type, level);
	}

	protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity owner, Level level) {
		this(type, level);
		setPos(owner.getX(), owner.getEyePosition().y - 0.1D, owner.getZ());
		setOwner(owner);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(DATA_ITEM_STACK, ItemStack.EMPTY);
	}

	protected abstract Item getDefaultItem();

	public ItemStack getItem() {
		ItemStack stack = entityData.get(DATA_ITEM_STACK);
		return stack.isEmpty() ? new ItemStack(getDefaultItem()) : stack;
	}

	public void setItem(ItemStack stack) {
		// The stack is not saved with the entity here; the game's class writes it under Item and
		// reads it back.
		entityData.set(DATA_ITEM_STACK, stack.copy());
	}
}

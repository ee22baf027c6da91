// Stand-in for the host: a player: inventory, crouching, riding, attacking and interacting.
package net.minecraft.world.entity.player;

import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
	public static final Vec3 DEFAULT_VEHICLE_ATTACHMENT = new Vec3(0.0D, 0.6D, 0.0D);
	private static final EntityDimensions CROUCHING = new EntityDimensions(0.6F, 1.5F, 1.27F, DEFAULT_VEHICLE_ATTACHMENT);
	private final Inventory inventory = new Inventory(this);
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	private final String name;
	public AbstractContainerMenu containerMenu;

	protected Player(EntityType<? extends Player> type, Level level, String name) {
		super(type, level);
		this.name = name;
	}

	public static AttributeSupplier.Builder createAttributes() {
		return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0D).add(Attributes.MOVEMENT_SPEED, 0.1D)
				.add(Attributes.ATTACK_SPEED);
	}

	public String getScoreboardName() {
		return name;
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}

	public Inventory getInventory() {
		return inventory;
	}

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : inventory.offhand.get(0);
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, stack);
		else inventory.offhand.set(0, stack);
	}

	@Override
	public EntityDimensions getDimensions(Pose pose) {
		// Only standing and crouching are chosen here; the game also picks swimming, sleeping and
		// elytra poses and checks that the body fits.
		return pose == Pose.CROUCHING ? CROUCHING : super.getDimensions(pose);
	}

	public double blockInteractionRange() {
		// Fixed value here; the game reads the player's interaction range attributes, which
		// creative mode raises.
		return 4.5D;
	}

	public double entityInteractionRange() {
		return 3.0D;
	}

	public boolean isSecondaryUseActive() {
		return isShiftKeyDown();
	}

	@Override
	public void tick() {
		super.tick();
		cooldowns.tick();
		updatePlayerPose();
		if (!level().isClientSide() && containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
	}

	protected void updatePlayerPose() {
		if (isAlive()) setPose(isShiftKeyDown() ? Pose.CROUCHING : Pose.STANDING);
		setPos(getX(), getY(), getZ());
	}

	protected boolean wantsToStopRiding() {
		return isShiftKeyDown();
	}

	@Override
	public void rideTick() {
		if (!level().isClientSide() && wantsToStopRiding() && isPassenger()) {
			stopRiding();
			setShiftKeyDown(false);
			return;
		}
		super.rideTick();
		updatePlayerPose();
	}

	public void attack(Entity target) {
		if (!target.isAlive() || target == this) return;
		// Only the base attack damage is dealt here, with no cooldown scaling, critical hits,
		// sweeps, enchantments or extra knockback, unlike the game.
		target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
		swing(InteractionHand.MAIN_HAND);
	}

	public InteractionResult interactOn(Entity target, InteractionHand hand) {
		return target.interact(this, hand);
	}

	public ItemEntity drop(ItemStack stack, boolean randomly) {
		// The randomly flag is ignored: the throw always follows the look direction with no
		// spread, and no pickup delay is set.
		if (stack.isEmpty() || level().isClientSide()) return null;
		ItemEntity item = new ItemEntity(level(), getX(), getEyePosition().y - 0.3D, getZ(), stack);
		item.setDeltaMovement(getLookAngle().scale(0.3D));
		level().addFreshEntity(item);
		return item;
	}

	public void closeContainer() {
		if (containerMenu != null) containerMenu.removed(this);
		containerMenu = null;
	}
}

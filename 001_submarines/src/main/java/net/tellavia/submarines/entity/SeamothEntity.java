/*
 * A rideable, single-seat underwater vehicle built on a Mob with its AI turned off. Each tick runs
 * the hatch animation, refills air, pulls the vehicle down when out of water, repairs it slowly
 * and, on the server, burns fuel and pushes fuel and torpedo counts into synched data for the HUD.
 * travel turns the rider's clamped inputs into motion with drag, while the inventory feeds
 * torpedoes to tryFireTorpedo and power cells to the fuel logic. The fuel ticks, health, launch
 * side and inventory move between entity NBT and an item's custom data, so the vehicle can be
 * picked up, dropped on death and placed again without losing its state.
 */
package net.tellavia.submarines.entity;

import com.mojang.math.Axis;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.tellavia.submarines.TellaviaSubmarines;
import net.tellavia.submarines.config.SeamothConfig;
import net.tellavia.submarines.world.inventory.SeamothMenu;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * AI is off, so the vehicle moves only through travel, using inputs set from outside through
 * setMovementInput, setVerticalInput and setControlRotation.
 */
public final class SeamothEntity extends Mob {
    public static final float MODEL_SCALE = 1.15F;
    /**
     * The same keys are used for entity NBT and for the item's custom data, so both load paths
     * read one layout; HEALTH_TAG is written only to the item, because entity saves hold health
     * through the superclass.
     */
    private static final String FUEL_TAG = "FuelTicks";
    private static final String HEALTH_TAG = "StoredHealth";
    private static final String LAUNCH_SIDE_TAG = "LaunchFromLeft";
    private static final String INVENTORY_TAG = "Inventory";
    /**
     * Synched to clients, where travel and consumeFuelForMovement read it; true while fuel ticks
     * remain or a power cell sits in its slot.
     */
    private static final EntityDataAccessor<Boolean> HAS_FUEL =
            SynchedEntityData.defineId(SeamothEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Client-side copy of fuelTicks, read by powerLevel and powerRatio for the HUD.
     */
    private static final EntityDataAccessor<Integer> FUEL_LEVEL =
            SynchedEntityData.defineId(SeamothEntity.class, EntityDataSerializers.INT);
    /**
     * Counts torpedo slots that hold a torpedo, not torpedo items: two slots of five torpedoes
     * each give 2.
     */
    private static final EntityDataAccessor<Integer> LOADED_TORPEDOES =
            SynchedEntityData.defineId(SeamothEntity.class, EntityDataSerializers.INT);
    /**
     * Slots from 0 up to TORPEDO_SLOT_COUNT are searched for torpedoes, and POWER_CELL_SLOT is
     * searched for power cells; a SeamothMenu works on this same container.
     */
    private final SimpleContainer inventory = new SimpleContainer(SeamothMenu.SEAMOTH_SLOT_COUNT);
    private static final Component INVENTORY_TITLE = Component.translatable("container.tellavia_submarines.seamoth");
    // Driver seat position relative to the vehicle origin, before the vehicle's rotation is applied.
    private static final Vec3 SEAT_OFFSET = new Vec3(0.0D, 0.18906249478459358D, -0.1171874962747097D);
    /**
     * 1.0 with no passengers and 0.0 with a rider; the previous value is kept so
     * hatchProgress(partialTick) can interpolate between ticks.
     */
    private float previousHatchProgress = 1.0F;
    private float hatchProgress = 1.0F;
    /**
     * The three inputs stay in [-1, 1] through setMovementInput and are reset to zero on dismount
     * and whenever travel runs without a rider.
     */
    private float forwardInput;
    private float sidewaysInput;
    private float verticalInput;
    /**
     * Server-side count of the movement ticks left from the current cell; a new vehicle starts
     * with one full cell's worth.
     */
    private int fuelTicks = SeamothConfig.powerCellFuelTicks();
    /**
     * Compared with tickCount; it is not saved, so after a load it is 0 and the next shot is
     * allowed at once.
     */
    private int nextTorpedoTick;
    private boolean launchFromLeft = true;
    private boolean configuredAttributesApplied;

    public SeamothEntity(final EntityType<? extends Mob> type, final Level level) {
        super(type, level);
        this.setNoAi(true);
    }

    @Override
    protected void defineSynchedData(final SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(HAS_FUEL, true);
        builder.define(FUEL_LEVEL, SeamothConfig.powerCellFuelTicks());
        builder.define(LOADED_TORPEDOES, 0);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 60.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.75D)
                .add(Attributes.MOVEMENT_SPEED, 0.22D);
    }

    /**
     * Gives the seamoth entity type its attribute set when the attribute creation event fires.
     */
    public static void registerAttributes(final EntityAttributeCreationEvent event) {
        event.put(TellaviaSubmarines.SEAMOTH.get(), createAttributes().build());
    }

    @Override
    public void tick() {
        super.tick();
        // Runs first, so health and knockback already follow the config before the repair step
        // below reads max health.
        this.applyConfiguredAttributes();
        this.previousHatchProgress = this.hatchProgress;
        final float target = this.getPassengers().isEmpty() ? 1.0F : 0.0F;
        // The hatch moves by at most the configured step each tick: with a step of 0.25 it goes
        // 1.0, 0.75, 0.5, 0.25, 0.0 over four ticks after someone boards.
        this.hatchProgress = Mth.approach(this.hatchProgress, target, SeamothConfig.hatchStepPerTick());
        final LivingEntity rider = this.getControllingPassenger();
        if (rider != null) {
            // Body and head yaw follow the vehicle's yaw so the model faces where the rider
            // steers.
            this.yBodyRot = this.getYRot();
            this.yHeadRot = this.getYRot();
        } else if (this.isInWater() && !this.isUnderWater()) {
            this.setXRot(Mth.approachDegrees(
                    this.getXRot(),
                    0.0F,
                    SeamothConfig.SURFACE_LEVELING_DEGREES_PER_TICK.get().floatValue()));
        }

        // Air is refilled every tick for the vehicle and for each living passenger, so neither
        // ever drowns.
        this.setAirSupply(this.getMaxAirSupply());
        for (final Entity passenger : this.getPassengers()) {
            if (passenger instanceof LivingEntity living) {
                living.setAirSupply(living.getMaxAirSupply());
            }
        }

        // travel never calls super.travel, so the normal gravity step is skipped; this line gives
        // the only downward pull out of water.
        if (!this.isInWater() && !this.isNoGravity()) {
            this.setDeltaMovement(this.getDeltaMovement().add(
                    0.0D,
                    -SeamothConfig.AIR_GRAVITY_PER_TICK.get(),
                    0.0D));
        }

        if (!this.level().isClientSide()) {
            // Every 20 ticks, once a second, a damaged vehicle heals by the configured amount.
            if (this.tickCount % 20 == 0 && this.getHealth() < this.getMaxHealth()) {
                this.heal(SeamothConfig.PASSIVE_REPAIR_PER_SECOND.get().floatValue());
            }
            // One fuel tick is spent for each tick in which a rider is in water and gives some
            // input; idling, or driving on land, costs nothing.
            if (rider != null && this.isInWater() && this.hasMovementInput()) {
                this.consumeFuelForMovement();
            }
            // Runs every server tick, so cells and torpedoes changed through the menu show on the
            // HUD without extra hooks.
            this.refreshHudData();
        }
    }

    private void applyConfiguredAttributes() {
        // Runs once per entity instance, on its first tick or before an item's health is restored,
        // and swaps the defaults from createAttributes for config values. The flag is not saved, so
        // it runs again after every load.
        if (this.configuredAttributesApplied) return;
        final float oldMaxHealth = this.getMaxHealth();
        final float oldHealth = this.getHealth();
        final boolean wasFullHealth = oldHealth >= oldMaxHealth - 0.001F;
        final AttributeInstance maxHealthAttribute = this.getAttribute(Attributes.MAX_HEALTH);
        if (maxHealthAttribute != null) {
            maxHealthAttribute.setBaseValue(SeamothConfig.MAX_HEALTH.get());
            // A vehicle at full health stays full at the new maximum: 60/60 with a config maximum
            // of 80 becomes 80/80, while 30/60 stays at 30, and any health above a lower new
            // maximum is cut down to it.
            if (wasFullHealth) {
                this.setHealth(this.getMaxHealth());
            } else if (this.getHealth() > this.getMaxHealth()) {
                this.setHealth(this.getMaxHealth());
            }
        }
        final AttributeInstance knockbackAttribute = this.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
        if (knockbackAttribute != null) {
            knockbackAttribute.setBaseValue(SeamothConfig.KNOCKBACK_RESISTANCE.get());
        }
        this.configuredAttributesApplied = true;
    }

    /**
     * partialTick 0 gives the previous tick's value and 1 gives the current one; at 0.5, from 1.0
     * to 0.75, it gives 0.875.
     */
    public float hatchProgress(final float partialTick) {
        return Mth.lerp(partialTick, this.previousHatchProgress, this.hatchProgress);
    }

    @Override
    public void travel(final Vec3 travelVector) {
        final LivingEntity rider = this.getControllingPassenger();
        if (rider != null) {
            if (this.isInWater()) {
                final boolean wantsToMove = this.hasMovementInput();
                // Without fuel, any input only bleeds off speed by the no-power drag; with no
                // input it falls through to the normal case, where the wanted vector is zero and
                // only water drag applies.
                if (wantsToMove && !this.entityData.get(HAS_FUEL)) {
                    this.setDeltaMovement(this.getDeltaMovement().scale(SeamothConfig.NO_POWER_WATER_DRAG.get()));
                    this.move(MoverType.SELF, this.getDeltaMovement());
                    return;
                }
                final Vec3 forward = this.getLookAngle().normalize();
                // The right-hand vector for the yaw: yaw 0 faces +Z and gives (-1, 0, 0); yaw 90
                // faces -X and gives (0, 0, -1).
                final Vec3 right = new Vec3(
                        -Mth.cos(this.getYRot() * Mth.DEG_TO_RAD),
                        0.0D,
                        -Mth.sin(this.getYRot() * Mth.DEG_TO_RAD));
                // Forward follows pitch through the look vector, while vertical input moves
                // straight up or down whatever the pitch.
                Vec3 desired = forward.scale(this.forwardInput)
                        .add(right.scale(this.sidewaysInput))
                        .add(0.0D, this.verticalInput, 0.0D);
                // Only vectors longer than 1 are normalized: forward 1 plus sideways 1 has length
                // √2 and is cut back to 1, so diagonal driving is not faster, while partial inputs
                // keep their smaller size.
                if (desired.lengthSqr() > 1.0D) {
                    desired = desired.normalize();
                }
                final double acceleration = SeamothConfig.MOVEMENT_ACCELERATION.get();
                // New velocity is old velocity times drag plus acceleration along the wanted
                // vector, so top speed is acceleration / (1 - drag): with drag 0.9 and
                // acceleration 0.02, that is 0.2 blocks per tick.
                this.setDeltaMovement(this.getDeltaMovement()
                        .scale(SeamothConfig.WATER_DRAG.get())
                        .add(desired.scale(acceleration)));
                this.move(MoverType.SELF, this.getDeltaMovement());
                return;
            }
            // A rider out of water has no control; the vehicle moves only by its velocity, which
            // the gravity added in tick pulls downward.
            this.move(MoverType.SELF, this.getDeltaMovement());
            return;
        }

        // Clearing the inputs here means an empty vehicle never drives on stale input, and the
        // next rider starts from rest.
        final Vec3 movement = this.getDeltaMovement();
        if (rider == null) {
            this.forwardInput = 0.0F;
            this.sidewaysInput = 0.0F;
            this.verticalInput = 0.0F;
        }
        // In water, horizontal and vertical speed decay at separate rates; in air a single factor
        // applies to all axes.
        if (this.isInWater()) {
            this.setDeltaMovement(
                    movement.x * SeamothConfig.UNOCCUPIED_WATER_HORIZONTAL_DRAG.get(),
                    movement.y * SeamothConfig.UNOCCUPIED_WATER_VERTICAL_DRAG.get(),
                    movement.z * SeamothConfig.UNOCCUPIED_WATER_HORIZONTAL_DRAG.get());
        } else {
            this.setDeltaMovement(movement.scale(SeamothConfig.UNOCCUPIED_AIR_DRAG.get()));
        }
        this.move(MoverType.SELF, this.getDeltaMovement());
    }

    @Override
    protected InteractionResult mobInteract(final Player player, final InteractionHand hand) {
        // Sneaking with an empty main hand on an empty vehicle picks it up; sneaking in any other
        // case opens the inventory, which openInventory does only for a server player; a plain use
        // boards an empty vehicle.
        if (player.isSecondaryUseActive()) {
            if (hand == InteractionHand.MAIN_HAND && player.getMainHandItem().isEmpty() && this.getPassengers().isEmpty()) {
                if (!this.level().isClientSide()) {
                    this.pickup(player);
                }
            } else {
                this.openInventory(player);
            }
        } else if (!this.level().isClientSide() && this.getPassengers().isEmpty()) {
            player.startRiding(this);
        }
        // Success is returned on both sides, so the client counts the interaction as handled.
        return InteractionResult.sidedSuccess(this.level().isClientSide());
    }

    @Override
    protected boolean canAddPassenger(final Entity passenger) {
        // Allows a single passenger.
        return this.getPassengers().isEmpty();
    }

    @Override
    public LivingEntity getControllingPassenger() {
        // A non-living first passenger gives null, so tick and travel treat the vehicle as
        // unridden.
        final Entity first = this.getFirstPassenger();
        return first instanceof LivingEntity living ? living : null;
    }

    @Override
    protected void positionRider(final Entity passenger, final Entity.MoveFunction moveFunction) {
        if (!this.hasPassenger(passenger)) return;
        final Vec3 attachment = passenger.getVehicleAttachmentPoint(this);
        final Vector4f seat = new Vector4f(
                (float) (SEAT_OFFSET.x - attachment.x),
                (float) (SEAT_OFFSET.y - attachment.y),
                (float) (SEAT_OFFSET.z - attachment.z),
                1.0F);
        final Matrix4f vehicleTransform = new Matrix4f()
                .translate((float) this.getX(), (float) this.getY(), (float) this.getZ())
                .rotate(Axis.YP.rotationDegrees(-this.getYRot()))
                .rotate(Axis.XP.rotationDegrees(this.getXRot()));
        vehicleTransform.transform(seat);
        moveFunction.accept(passenger, seat.x, seat.y, seat.z);
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    public void setMovementInput(final float forwardInput, final float sidewaysInput, final float verticalInput) {
        // Each axis is clamped on its own: an input of 2.5 is stored as 1.0, and -3.0 as -1.0.
        this.forwardInput = Mth.clamp(forwardInput, -1.0F, 1.0F);
        this.sidewaysInput = Mth.clamp(sidewaysInput, -1.0F, 1.0F);
        this.verticalInput = Mth.clamp(verticalInput, -1.0F, 1.0F);
    }

    public void setVerticalInput(final float verticalInput) {
        // Replaces only the vertical axis; the forward and sideways values already set are kept.
        this.setMovementInput(this.forwardInput, this.sidewaysInput, verticalInput);
    }

    public void setControlRotation(final float yaw, final float pitch) {
        // NaN or infinite angles are dropped whole; yaw is stored unclamped, and pitch is held
        // within the configured limit in either direction.
        if (!Float.isFinite(yaw) || !Float.isFinite(pitch)) return;
        this.setYRot(yaw);
        this.setXRot(Mth.clamp(pitch, -SeamothConfig.pitchLimitDegrees(), SeamothConfig.pitchLimitDegrees()));
        this.yBodyRot = this.getYRot();
        this.yHeadRot = this.getYRot();
    }

    public void requestDismount(final LivingEntity passenger) {
        // Does nothing unless the passenger is riding this vehicle; clearing the inputs after
        // dismount stops the empty vehicle from driving on.
        if (passenger.getVehicle() != this) return;
        passenger.stopRiding();
        this.forwardInput = 0.0F;
        this.sidewaysInput = 0.0F;
        this.verticalInput = 0.0F;
    }

    public void openInventory(final Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // The entity's network id is written into the open-menu data, so the client side can
            // find this vehicle.
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (containerId, playerInventory, ignored) -> new SeamothMenu(containerId, playerInventory, this), INVENTORY_TITLE),
                    buffer -> buffer.writeVarInt(this.getId()));
        }
    }

    /**
     * Returns the live container, so changes made through it change this vehicle's inventory.
     */
    public SimpleContainer inventory() {
        return this.inventory;
    }

    private boolean hasMovementInput() {
        // A dead zone of 0.01 per axis: an input of 0.005 counts as none.
        return Math.abs(this.forwardInput) > 0.01F
                || Math.abs(this.sidewaysInput) > 0.01F
                || Math.abs(this.verticalInput) > 0.01F;
    }

    private boolean consumeFuelForMovement() {
        // Clients do not keep fuelTicks and only report the synched flag.
        if (this.level().isClientSide()) return this.entityData.get(HAS_FUEL);

        if (this.fuelTicks <= 0) {
            final ItemStack powerCells = this.inventory.getItem(SeamothMenu.POWER_CELL_SLOT);
            if (powerCells.is(TellaviaSubmarines.POWER_CELL.get())) {
                // Takes one cell from the slot's stack and refills to a full cell only once the
                // current fuel has run out.
                powerCells.shrink(1);
                this.inventory.setChanged();
                this.fuelTicks = SeamothConfig.powerCellFuelTicks();
            }
        }

        if (this.fuelTicks <= 0) {
            this.entityData.set(HAS_FUEL, false);
            this.entityData.set(FUEL_LEVEL, 0);
            return false;
        }
        // With 1 tick left and a cell in the slot, this leaves 0 and clears HAS_FUEL, but
        // refreshHudData sets it again in the same tick; the next moving tick uses the cell.
        this.fuelTicks--;
        this.entityData.set(HAS_FUEL, this.fuelTicks > 0);
        this.entityData.set(FUEL_LEVEL, this.fuelTicks);
        return true;
    }

    public boolean tryFireTorpedo(final LivingEntity rider) {
        // Fires only on the server, only for a rider of this vehicle and only after the cooldown
        // ends.
        if (this.level().isClientSide() || rider.getVehicle() != this || this.tickCount < this.nextTorpedoTick) return false;

        ItemStack ammunition = ItemStack.EMPTY;
        // The first torpedo slot that holds a torpedo supplies the shot.
        for (int slot = 0; slot < SeamothMenu.TORPEDO_SLOT_COUNT; slot++) {
            final ItemStack candidate = this.inventory.getItem(slot);
            if (candidate.is(TellaviaSubmarines.TORPEDO_ITEM.get())) {
                ammunition = candidate;
                break;
            }
        }
        if (ammunition.isEmpty()) return false;

        final Vec3 forward = this.getLookAngle().normalize();
        final float yawRadians = this.getYRot() * Mth.DEG_TO_RAD;
        final Vec3 right = new Vec3(-Mth.cos(yawRadians), 0.0D, -Mth.sin(yawRadians));
        // Sides alternate: left is -1 along the right-hand vector; the spawn point is raised by a
        // share of the hitbox height plus an offset, then moved forward and out to that side.
        final double side = this.launchFromLeft ? -1.0D : 1.0D;
        final Vec3 spawnPosition = this.position()
                .add(0.0D, this.getBbHeight() * SeamothConfig.TORPEDO_LAUNCH_HEIGHT_FRACTION.get()
                        + SeamothConfig.TORPEDO_LAUNCH_VERTICAL_OFFSET.get(), 0.0D)
                .add(forward.scale(SeamothConfig.TORPEDO_LAUNCH_FORWARD_OFFSET.get()))
                .add(right.scale(side * SeamothConfig.TORPEDO_LAUNCH_SIDE_OFFSET.get()));

        // The rider is passed to the torpedo, not the vehicle.
        final TorpedoEntity torpedo = new TorpedoEntity(this.level(), rider);
        torpedo.setPos(spawnPosition);
        // Launched along the look vector with no spread.
        torpedo.shoot(
                forward.x,
                forward.y,
                forward.z,
                SeamothConfig.TORPEDO_SPEED.get().floatValue(),
                0.0F);
        // Align the torpedo with the seamoth's current orientation, including the previous-tick rotation.
        torpedo.setYRot(this.getYRot());
        torpedo.setXRot(this.getXRot());
        torpedo.yRotO = this.getYRot();
        torpedo.xRotO = this.getXRot();
        this.level().addFreshEntity(torpedo);
        ammunition.shrink(1);
        this.inventory.setChanged();
        this.launchFromLeft = !this.launchFromLeft;
        // With tickCount 100 and a 20-tick cooldown, the next shot is allowed from tick 120.
        this.nextTorpedoTick = this.tickCount + SeamothConfig.TORPEDO_COOLDOWN_TICKS.get();
        this.refreshHudData();
        return true;
    }

    @Override
    public void addAdditionalSaveData(final CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        final CompoundTag inventoryTag = new CompoundTag();
        ContainerHelper.saveAllItems(inventoryTag, this.inventory.getItems(), this.registryAccess());
        tag.put(INVENTORY_TAG, inventoryTag);
        tag.putInt(FUEL_TAG, this.fuelTicks);
        tag.putBoolean(LAUNCH_SIDE_TAG, this.launchFromLeft);
    }

    @Override
    public void readAdditionalSaveData(final CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // The inventory is cleared first because loading fills only the slots found in the tag;
        // both a compound and a list form are read.
        this.inventory.clearContent();
        if (tag.contains(INVENTORY_TAG, Tag.TAG_COMPOUND)) {
            ContainerHelper.loadAllItems(tag.getCompound(INVENTORY_TAG), this.inventory.getItems(), this.registryAccess());
        } else if (tag.contains(INVENTORY_TAG, Tag.TAG_LIST)) {
            this.inventory.fromTag(tag.getList(INVENTORY_TAG, Tag.TAG_COMPOUND), this.registryAccess());
        }
        // Saved fuel is clamped to one full cell at the current config, and missing fuel loads as
        // a full cell.
        this.fuelTicks = tag.contains(FUEL_TAG)
                ? Mth.clamp(tag.getInt(FUEL_TAG), 0, SeamothConfig.powerCellFuelTicks())
                : SeamothConfig.powerCellFuelTicks();
        // A missing launch-side key defaults to launching from the left.
        this.launchFromLeft = !tag.contains(LAUNCH_SIDE_TAG) || tag.getBoolean(LAUNCH_SIDE_TAG);
        final boolean hasPowerCell = this.inventory.getItem(SeamothMenu.POWER_CELL_SLOT).is(TellaviaSubmarines.POWER_CELL.get());
        this.entityData.set(HAS_FUEL, this.fuelTicks > 0 || hasPowerCell);
        this.refreshHudData();
    }

    /**
     * Reads the layout that createStoredItem writes; missing keys fall back as in
     * readAdditionalSaveData.
     */
    public void loadStateFromItem(final ItemStack stack) {
        final CompoundTag data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        this.fuelTicks = data.contains(FUEL_TAG)
                ? Mth.clamp(data.getInt(FUEL_TAG), 0, SeamothConfig.powerCellFuelTicks())
                : SeamothConfig.powerCellFuelTicks();
        this.inventory.clearContent();
        if (data.contains(INVENTORY_TAG, Tag.TAG_COMPOUND)) {
            ContainerHelper.loadAllItems(data.getCompound(INVENTORY_TAG), this.inventory.getItems(), this.registryAccess());
        } else if (data.contains(INVENTORY_TAG, Tag.TAG_LIST)) {
            this.inventory.fromTag(data.getList(INVENTORY_TAG, Tag.TAG_COMPOUND), this.registryAccess());
        }
        if (data.contains(HEALTH_TAG)) {
            // Config attributes are applied first, so the clamp uses the configured maximum and
            // the first tick does not reset health again; stored 75 with a maximum of 60 becomes
            // 60, and a stored 0 becomes 1.
            this.applyConfiguredAttributes();
            this.setHealth(Mth.clamp(data.getFloat(HEALTH_TAG), 1.0F, this.getMaxHealth()));
        }
        this.launchFromLeft = !data.contains(LAUNCH_SIDE_TAG) || data.getBoolean(LAUNCH_SIDE_TAG);
        if (stack.has(DataComponents.CUSTOM_NAME)) {
            this.setCustomName(stack.get(DataComponents.CUSTOM_NAME));
        }
        final boolean hasPowerCell = this.inventory.getItem(SeamothMenu.POWER_CELL_SLOT).is(TellaviaSubmarines.POWER_CELL.get());
        this.entityData.set(HAS_FUEL, this.fuelTicks > 0 || hasPowerCell);
        this.refreshHudData();
    }

    private ItemStack createStoredItem() {
        // The item carries fuel, health, launch side and inventory in custom data, plus any custom
        // name, so placing it back restores the vehicle.
        final ItemStack stack = new ItemStack(TellaviaSubmarines.SEAMOTH_ITEM.get());
        CustomData.update(DataComponents.CUSTOM_DATA, stack, data -> {
            data.putInt(FUEL_TAG, this.fuelTicks);
            data.putFloat(HEALTH_TAG, this.getHealth());
            data.putBoolean(LAUNCH_SIDE_TAG, this.launchFromLeft);
            final CompoundTag inventoryTag = new CompoundTag();
            ContainerHelper.saveAllItems(inventoryTag, this.inventory.getItems(), this.registryAccess());
            data.put(INVENTORY_TAG, inventoryTag);
        });
        if (this.hasCustomName()) {
            stack.set(DataComponents.CUSTOM_NAME, this.getCustomName());
        }
        return stack;
    }

    private void pickup(final Player player) {
        final ItemStack stored = this.createStoredItem();
        // The item goes into the player's inventory, or is dropped if that is full; the contents
        // travel inside it, so nothing else drops when the entity is discarded.
        if (!player.getInventory().add(stored)) {
            player.drop(stored, false);
        }
        this.discard();
    }

    /**
     * The HUD getters read synched data, so they give server values on the client.
     */
    public int loadedTorpedoes() {
        return this.entityData.get(LOADED_TORPEDOES);
    }

    public int powerLevel() {
        return this.entityData.get(FUEL_LEVEL);
    }

    public int maxPowerLevel() {
        return SeamothConfig.powerCellFuelTicks();
    }

    public float powerRatio() {
        // Remaining fuel as a share of one cell: 300 of 1200 ticks gives 0.25.
        return Mth.clamp((float) this.powerLevel() / this.maxPowerLevel(), 0.0F, 1.0F);
    }

    public float fuelRatio() {
        return this.powerRatio();
    }

    /**
     * Server-side sync of fuel, fuel presence and the count of loaded torpedo slots into synched
     * data.
     */
    private void refreshHudData() {
        this.entityData.set(FUEL_LEVEL, Math.max(0, this.fuelTicks));
        final boolean hasFuel = this.fuelTicks > 0 || this.inventory.getItem(SeamothMenu.POWER_CELL_SLOT).is(TellaviaSubmarines.POWER_CELL.get());
        this.entityData.set(HAS_FUEL, hasFuel);
        int loaded = 0;
        for (int slot = 0; slot < SeamothMenu.TORPEDO_SLOT_COUNT; slot++) {
            if (this.inventory.getItem(slot).is(TellaviaSubmarines.TORPEDO_ITEM.get())) {
                loaded++;
            }
        }
        this.entityData.set(LOADED_TORPEDOES, loaded);
    }

    @Override
    protected void dropCustomDeathLoot(final ServerLevel level, final DamageSource source, final boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // On death the vehicle drops itself as a stored item with its contents; health at death is
        // saved too, and loadStateFromItem raises it to at least 1 when the item is placed.
        this.spawnAtLocation(this.createStoredItem());
    }

}

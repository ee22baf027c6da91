package net.tellavia.submarines.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.tellavia.submarines.entity.SeamothEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Suppresses crouch-dismount and sneaking pose while riding a Seamoth.
 *
 * <p>
 * Shift is left free for vertical control: holding it neither separates the
 * player from the vessel nor switches the player out of the standing pose.
 * </p>
 */
@Mixin(Player.class)
public abstract class PlayerRidingMixin extends Entity {
    /**
     * Present only because the mixin extends Entity, which gives access to getVehicle and setPose.
     */
    protected PlayerRidingMixin(final EntityType<?> type, final Level level) {
        super(type, level);
    }

    /**
     * With false here, holding Shift never leaves the Seamoth, so getting out must go through
     * another path.
     */
    @Inject(method = "wantsToStopRiding", at = @At("HEAD"), cancellable = true)
    private void seamoth$keepShiftAsVerticalControl(CallbackInfoReturnable<Boolean> callback) {
        if (this.getVehicle() instanceof SeamothEntity) {
            callback.setReturnValue(false);
        }
    }

    /**
     * At the tail, this overrides whatever pose vanilla picked this tick, crouching included.
     */
    @Inject(method = "updatePlayerPose", at = @At("TAIL"))
    private void seamoth$keepRigidRiderPose(CallbackInfo callback) {
        if (this.getVehicle() instanceof SeamothEntity) {
            this.setPose(Pose.STANDING);
        }
    }
}

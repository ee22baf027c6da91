package net.tellavia.submarines.mixin;

import net.minecraft.client.player.LocalPlayer;
import net.tellavia.submarines.entity.SeamothEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Suppresses the local player's crouch state while riding a Seamoth, so
 * holding Shift does not lower the rider visually.
 */
@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin {
    /**
     * Returns before vanilla's check, so a Seamoth rider always reads as not crouching whatever
     * the Shift state. Outside a Seamoth the vanilla result stands.
     */
    @Inject(method = "isCrouching", at = @At("HEAD"), cancellable = true)
    private void seamoth$preventVisualCrouch(CallbackInfoReturnable<Boolean> callback) {
        if (((LocalPlayer) (Object) this).getVehicle() instanceof SeamothEntity) {
            callback.setReturnValue(false);
        }
    }
}

/*
 * Mixin that hands a humanoid model, with its entity, age in ticks and head angles, to the combat
 * animation code on each setupAnim call.
 */
package net.tellavia.tailstechscombat.mixin;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;
import net.tellavia.tailstechscombat.client.CombatAnimations;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Turns the main arm for the playing combat animation, after vanilla posed it. */
@Mixin(HumanoidModel.class)
public abstract class HumanoidModelMixin<T extends LivingEntity> {
    /**
     * The descriptor must match setupAnim exactly, or the injection fails to apply.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void tailstechs$poseCombatArm(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch, CallbackInfo callback) {
        // The cast through Object compiles because the mixin is merged into HumanoidModel at
        // runtime.
        CombatAnimations.poseArm((HumanoidModel<?>) (Object) this, entity, ageInTicks, netHeadYaw, headPitch);
    }
}

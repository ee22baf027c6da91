/*
 * Adds rotations at the end of setupRotations for any living entity riding a Seamoth, so the whole
 * rendered body tilts with the vessel. The local player is first turned from its body yaw to a
 * chosen yaw, then every rider is pitched. The angles come from the camera, mirrored in
 * front-facing third person, or from the Seamoth while SeamothClientControls reports free look.
 * Other riders only get the Seamoth's pitch, interpolated between the last tick and the current
 * one.
 */
package net.tellavia.submarines.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.tellavia.submarines.client.SeamothClientControls;
import net.tellavia.submarines.entity.SeamothEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies Seamoth pitch to the full-body pose of entities riding a Seamoth.
 *
 * <p>
 * The local player is turned to the camera's yaw and pitch (mirrored in
 * front-facing third person), or to the Seamoth's heading during free look.
 * Other riders follow the Seamoth's interpolated pitch.
 * </p>
 */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin<T extends LivingEntity> {
    @Inject(method = "setupRotations", at = @At("TAIL"))
    private void seamoth$rotateMountedEntity(
            T entity,
            PoseStack poseStack,
            float bob,
            float bodyYaw,
            float partialTick,
            float scale,
            CallbackInfo callback) {
        if (!(entity.getVehicle() instanceof SeamothEntity seamoth)) {
            return;
        }

        float pitch;
        if (entity instanceof Player player && player.isLocalPlayer()) {
            final Minecraft minecraft = Minecraft.getInstance();
            final Camera camera = minecraft.gameRenderer.getMainCamera();
            float yaw;
            if (SeamothClientControls.isFreeLookActive()) {
                yaw = seamoth.getYRot();
                pitch = seamoth.getXRot();
            } else {
                yaw = camera.getYRot();
                pitch = camera.getXRot();
                if (minecraft.options.getCameraType() == CameraType.THIRD_PERSON_FRONT) {
                    yaw = Mth.wrapDegrees(yaw + 180.0F);
                    pitch = -pitch;
                }
            }
            // The pose already holds vanilla's body-yaw turn, so adding bodyYaw minus yaw leaves
            // the model facing the chosen yaw. For example, body yaw 10 and camera yaw 40 add -30
            // degrees.
            poseStack.mulPose(Axis.YP.rotationDegrees(bodyYaw - yaw));
        } else {
            // rotLerp blends the previous and current pitch along the shorter arc, so the tilt
            // moves smoothly between ticks.
            pitch = Mth.rotLerp(partialTick, seamoth.xRotO, seamoth.getXRot());
        }

        // Applied after any yaw turn, so the model tilts about its own sideways axis.
        poseStack.mulPose(Axis.XP.rotationDegrees(-pitch));
    }
}

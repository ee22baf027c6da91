/*
 * After the vanilla camera setup, moves the camera to the rider's eye inside a Seamoth. It builds
 * a transform from the vehicle's interpolated position and a yaw/pitch seat frame, then applies it
 * to a head offset given relative to the seat. The frame's angles come either from the camera
 * itself, mirrored in front view, or from the Seamoth while SeamothClientControls reports free
 * look. First person puts the camera at the head; third person backs it away along the look vector
 * by the configured distance. Vehicles other than a Seamoth keep vanilla placement.
 */
package net.tellavia.submarines.mixin;

import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;
import net.tellavia.submarines.client.SeamothClientControls;
import net.tellavia.submarines.config.SeamothConfig;
import net.tellavia.submarines.entity.SeamothEntity;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Places the camera on the local riding pose's eye position while a player is
 * inside a Seamoth.
 *
 * <p>
 * Normally the seat frame follows the camera's own yaw and pitch, mirrored in
 * front-facing third person. During free look the Seamoth's heading drives the
 * seat frame instead. Third-person only adds the configured rearward distance.
 * </p>
 */
@Mixin(Camera.class)
public abstract class CameraMixin {
    /**
     * Head point in the Seamoth's local frame, before the rider's attachment point is subtracted
     * and the eye height added.
     */
    private static final Vec3 SEAMOTH_SEAT_OFFSET = new Vec3(
            0.0D,
            0.18906249478459358D,
            -0.1171874962747097D);

    @Shadow
    protected abstract void setPosition(Vec3 position);

    /**
     * Injected at the tail of setup so it overwrites the position vanilla has just computed while
     * keeping vanilla's rotation.
     */
    @Inject(method = "setup", at = @At("TAIL"))
    private void seamoth$lockCameraToVehicle(
            BlockGetter level,
            Entity focusedEntity,
            boolean thirdPerson,
            boolean frontView,
            float partialTick,
            CallbackInfo callback) {
        if (!(focusedEntity.getVehicle() instanceof SeamothEntity seamoth)) {
            return;
        }

        final Camera camera = (Camera) (Object) this;
        final float cameraYaw = camera.getYRot();
        final float cameraPitch = camera.getXRot();
        final float seamothYaw;
        final float seamothPitch;
        if (SeamothClientControls.isFreeLookActive()) {
            seamothYaw = seamoth.getYRot();
            seamothPitch = seamoth.getXRot();
        } else {
            // In front view the camera looks back at the rider, so yaw is turned 180 degrees and
            // pitch negated to recover the rider's facing. For example, camera yaw 30 wraps to a
            // seat yaw of -150.
            seamothYaw = frontView ? Mth.wrapDegrees(cameraYaw + 180.0F) : cameraYaw;
            seamothPitch = frontView ? -cameraPitch : cameraPitch;
        }
        final Vec3 attachment = focusedEntity.getVehicleAttachmentPoint(seamoth);

        // Head point relative to the vehicle origin: seat offset minus the rider's attachment
        // point, plus eye height. w is 1 so the translation applies.
        final Vector4f head = new Vector4f(
                (float) (SEAMOTH_SEAT_OFFSET.x - attachment.x),
                (float) (SEAMOTH_SEAT_OFFSET.y - attachment.y + focusedEntity.getEyeHeight()),
                (float) (SEAMOTH_SEAT_OFFSET.z - attachment.z),
                1.0F);
        final Vec3 vehiclePosition = seamoth.getPosition(partialTick);
        // For the point, pitch is applied first, then yaw, then translation to the vehicle
        // position, so the offset turns with the seat before being placed in the world.
        final Matrix4f vehicleTransform = new Matrix4f()
                .translate((float) vehiclePosition.x, (float) vehiclePosition.y, (float) vehiclePosition.z)
                // Entity yaw turns the opposite way to a positive rotation about +Y.
                .rotate(Axis.YP.rotationDegrees(-seamothYaw))
                .rotate(Axis.XP.rotationDegrees(seamothPitch));
        vehicleTransform.transform(head);

        final Vec3 headPosition = new Vec3(head.x, head.y, head.z);
        if (!thirdPerson) {
            this.setPosition(headPosition);
            return;
        }

        // Stepping against the look vector moves the camera straight back from the head along the
        // view line.
        final Vector3f look = camera.getLookVector();
        this.setPosition(headPosition.add(
                -look.x * SeamothConfig.THIRD_PERSON_CAMERA_DISTANCE.get(),
                -look.y * SeamothConfig.THIRD_PERSON_CAMERA_DISTANCE.get(),
                -look.z * SeamothConfig.THIRD_PERSON_CAMERA_DISTANCE.get()));
    }
}

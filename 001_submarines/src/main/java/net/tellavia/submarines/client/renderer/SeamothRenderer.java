/*
 * Draws the Seamoth entity with its base model, then a second pass for the window through a render
 * layer, both using the same texture. When the local player is piloting, the hull's yaw and pitch
 * are taken straight from the camera, or from the entity's own rotation during free look, so the
 * craft turns with the view. Other Seamoths use the standard mob body rotation plus an
 * interpolated pitch. The model is scaled uniformly by the entity's model scale.
 */
package net.tellavia.submarines.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.tellavia.submarines.client.SeamothClientControls;
import net.tellavia.submarines.client.model.SeamothModel;
import net.tellavia.submarines.entity.SeamothEntity;

/** Renders the Seamoth with an attached window layer. */
public final class SeamothRenderer extends MobRenderer<SeamothEntity, SeamothModel<SeamothEntity>> {
    /**
     * Used by getTextureLocation for the main pass and by the window layer, so both passes sample
     * one texture sheet.
     */
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("tellavia_submarines", "textures/entity/seamoth.png");

    public SeamothRenderer(EntityRendererProvider.Context context) {
        // The model is baked from its registered layer definition; 1.15F is the shadow radius
        // passed to MobRenderer.
        super(context, new SeamothModel<>(context.bakeLayer(SeamothModel.LAYER_LOCATION)), 1.15F);
        this.addLayer(new WindowLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(SeamothEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(SeamothEntity entity, PoseStack poseStack, float bob, float bodyYaw, float partialTick, float scale) {
        // Only the client whose own player is the controlling passenger takes this branch; every
        // other viewer of the same Seamoth uses the interpolated path below.
        if (entity.getControllingPassenger() instanceof Player player && player.isLocalPlayer()) {
            Minecraft minecraft = Minecraft.getInstance();
            Camera camera = minecraft.gameRenderer.getMainCamera();
            float yaw;
            float pitch;
            // In free look the camera is detached from the craft, so the entity's stored rotation
            // is used instead of where the camera points.
            if (SeamothClientControls.isFreeLookActive()) {
                yaw = entity.getYRot();
                pitch = entity.getXRot();
            } else {
                yaw = camera.getYRot();
                pitch = camera.getXRot();
                // In front third-person view the camera faces the player, so its yaw is turned
                // around and its pitch mirrored. For example, a camera yaw of 30 becomes
                // wrapDegrees(210) = -150, giving a model Y rotation of 180 - (-150) = 330.
                if (minecraft.options.getCameraType() == CameraType.THIRD_PERSON_FRONT) {
                    yaw = Mth.wrapDegrees(yaw + 180.0F);
                    pitch = -pitch;
                }
            }
            poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yaw));
            poseStack.mulPose(Axis.XP.rotationDegrees(-pitch));
            // Returning here skips the superclass rotation, so body yaw, the partial-tick value
            // and any of its extra rotations are ignored for the local pilot.
            return;
        }
        super.setupRotations(entity, poseStack, bob, bodyYaw, partialTick, scale);
        // rotLerp blends the previous and current pitch along the shorter angle; with xRotO 10,
        // xRot 20 and partialTick 0.5 the pitch drawn is 15.
        float pitch = Mth.rotLerp(partialTick, entity.xRotO, entity.getXRot());
        poseStack.mulPose(Axis.XP.rotationDegrees(-pitch));
    }

    @Override
    protected void scale(SeamothEntity entity, PoseStack poseStack, float partialTick) {
        // The same factor on all three axes keeps the model's proportions.
        poseStack.scale(SeamothEntity.MODEL_SCALE, SeamothEntity.MODEL_SCALE, SeamothEntity.MODEL_SCALE);
    }

    private static final class WindowLayer extends RenderLayer<SeamothEntity, SeamothModel<SeamothEntity>> {
        private WindowLayer(SeamothRenderer parent) {
            super(parent);
        }

        @Override
        public void render(PoseStack poseStack, MultiBufferSource buffers, int packedLight, SeamothEntity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            // Cutout-no-cull keeps back faces visible, so the window still shows from inside or
            // behind. The overlay is computed with a white-flash amount of 0.
            VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
            this.getParentModel().renderWindow(poseStack, consumer, packedLight, LivingEntityRenderer.getOverlayCoords(entity, 0.0F), -1);
        }
    }
}

package net.tellavia.submarines.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.tellavia.submarines.entity.TorpedoEntity;

/** Renders a torpedo as its item, turned along the entity's yaw and pitch. */
public final class TorpedoRenderer extends EntityRenderer<TorpedoEntity> {
    private final ItemRenderer itemRenderer;

    public TorpedoRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(TorpedoEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        // Interpolated like the entity's own motion. alignToMovement keeps yaw and pitch along the
        // flight, so the item points where the torpedo travels.
        float yaw = Mth.rotLerp(partialTick, entity.yRotO, entity.getYRot());
        float pitch = Mth.lerp(partialTick, entity.xRotO, entity.getXRot());
        poseStack.pushPose();
        // Entity yaw turns the opposite way to a positive rotation about +Y. Positive pitch points
        // the nose down.
        poseStack.mulPose(Axis.YP.rotationDegrees(-yaw));
        poseStack.mulPose(Axis.XP.rotationDegrees(pitch));
        // The flat item faces along Z. A quarter turn lays its width along the flight direction.
        poseStack.mulPose(Axis.YP.rotationDegrees(90.0F));
        this.itemRenderer.renderStatic(entity.getItem(), ItemDisplayContext.GROUND, packedLight, OverlayTexture.NO_OVERLAY, poseStack, buffers, entity.level(), entity.getId());
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(TorpedoEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("tellavia_submarines", "textures/item/torpedo.png");
    }
}

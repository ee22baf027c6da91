// Stand-in for the host: draws the held items at the model's hands.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class ItemInHandLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
	private final ItemRenderer itemRenderer;

	public ItemInHandLayer(LivingEntityRenderer<T, M> renderer, ItemRenderer itemRenderer) {
		super(renderer);
		this.itemRenderer = itemRenderer;
	}

	@Override
	public void render(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
		// Unlike the game's layer, this stub never shrinks items for a young model: the game moves
		// and halves the items when the parent model is young.
		boolean rightHanded = entity.getMainArm() == HumanoidArm.RIGHT;
		this.renderArmWithItem(entity, rightHanded ? entity.getMainHandItem() : entity.getOffhandItem(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, HumanoidArm.RIGHT, poseStack, buffers, packedLight);
		this.renderArmWithItem(entity, rightHanded ? entity.getOffhandItem() : entity.getMainHandItem(), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, HumanoidArm.LEFT, poseStack, buffers, packedLight);
	}

	protected void renderArmWithItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, HumanoidArm arm, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
		if (stack.isEmpty()) return;
		poseStack.pushPose();
		this.getParentModel().translateToHand(arm, poseStack);
		poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
		poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
		boolean leftHand = arm == HumanoidArm.LEFT;
		poseStack.translate((leftHand ? -1.0F : 1.0F) / 16.0F, 0.125F, -0.625F);
		this.itemRenderer.renderStatic(entity, stack, context, leftHand, poseStack, buffers, entity.level(), packedLight, OverlayTexture.NO_OVERLAY, entity.getId() + context.ordinal());
		poseStack.popPose();
	}
}

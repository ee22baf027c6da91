// Stand-in for the host: extra drawing on top of a living entity's model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

/**
 * Only the parent-model accessor is kept; Minecraft's texture and cutout helpers are absent.
 */
public abstract class RenderLayer<T extends LivingEntity, M extends EntityModel<T>> {
	private final LivingEntityRenderer<T, M> renderer;

	public RenderLayer(LivingEntityRenderer<T, M> renderer) {
		this.renderer = renderer;
	}

	public M getParentModel() {
		return this.renderer.getModel();
	}

	public abstract void render(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch);
}

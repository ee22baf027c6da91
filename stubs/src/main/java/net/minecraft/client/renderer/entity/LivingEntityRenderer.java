// Stand-in for the host: turns a living entity by its body yaw, poses its model and draws it and its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.*;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
	protected M model;
	protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

	public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
		super(context);
		this.model = model;
	}

	public final boolean addLayer(RenderLayer<T, M> layer) {
		return this.layers.add(layer);
	}

	public M getModel() {
		return this.model;
	}

	@Override
	public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
		poseStack.pushPose();
		this.model.riding = entity.isPassenger();
		float bodyYaw = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
		float netHeadYaw = Mth.wrapDegrees(entity.yHeadRot - bodyYaw);
		float headPitch = Mth.lerp(partialTick, entity.xRotO, entity.getXRot());
		float ageInTicks = entity.tickCount + partialTick;
		this.setupRotations(entity, poseStack, ageInTicks, bodyYaw, partialTick, 1.0F);
		poseStack.scale(-1.0F, -1.0F, 1.0F);
		this.scale(entity, poseStack, partialTick);
		poseStack.translate(0.0F, -1.501F, 0.0F);
		// Zero limb swing and amount freeze walking, unlike the game, which reads the walk
		// animation.
		this.model.setupAnim(entity, 0.0F, 0.0F, ageInTicks, netHeadYaw, headPitch);
		buffers.section("model");
		this.model.renderToBuffer(poseStack, buffers.getBuffer(this.model.renderType(this.getTextureLocation(entity))), packedLight, getOverlayCoords(entity, 0.0F), -1);
		for (RenderLayer<T, M> layer : this.layers) {
			buffers.section("layer " + layer.getClass().getSimpleName());
			layer.render(poseStack, buffers, packedLight, entity, 0.0F, 0.0F, partialTick, ageInTicks, netHeadYaw, headPitch);
		}
		poseStack.popPose();
	}

	protected void setupRotations(T entity, PoseStack poseStack, float bob, float bodyYaw, float partialTick, float scale) {
		// Turns by body yaw only; the game also tips dying, sleeping and spinning entities.
		poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - bodyYaw));
	}

	protected void scale(T entity, PoseStack poseStack, float partialTick) {
	}

	public static int getOverlayCoords(LivingEntity entity, float whiteOverlayProgress) {
		// Tints only on death; the game also tints while hurt.
		return OverlayTexture.pack((int) (whiteOverlayProgress * 15.0F), entity.deathTime > 0 ? 3 : 10);
	}
}

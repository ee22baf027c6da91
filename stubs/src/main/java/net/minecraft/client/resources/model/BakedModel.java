// Stand-in for the host: an item model: its layer0 texture (null draws nothing) and display transforms.
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A record here, while Minecraft's BakedModel is an interface yielding quads.
 */
public record BakedModel(@Nullable ResourceLocation texture, Map<ItemDisplayContext, Transform> transforms) {
	public BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean leftHand) {
		Transform transform = this.transforms.get(context);
		if (transform != null) {
			float mirror = leftHand ? -1.0F : 1.0F;
			poseStack.translate(mirror * transform.translation.x, transform.translation.y, transform.translation.z);
			poseStack.mulPose(new Quaternionf().rotationXYZ((float) Math.toRadians(transform.rotation.x),
					(float) Math.toRadians(mirror * transform.rotation.y), (float) Math.toRadians(mirror * transform.rotation.z)));
			poseStack.scale(transform.scale.x, transform.scale.y, transform.scale.z);
		}
		return this;
	}

	public record Transform(Vector3f rotation, Vector3f translation, Vector3f scale) {
	}
}

// Stand-in for the host: a baked model part (boxes and child parts) drawn through the pose matrices.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.*;

import java.util.*;

import org.joml.Quaternionf;

public final class ModelPart {
	public float x;
	public float y;
	public float z;
	public float xRot;
	public float yRot;
	public float zRot;
	private final List<float[]> cubes;
	private final Map<String, ModelPart> children;

	public ModelPart(List<float[]> cubes, Map<String, ModelPart> children, PartPose pose) {
		this.cubes = cubes;
		this.children = children;
		this.x = pose.x();
		this.y = pose.y();
		this.z = pose.z();
		this.xRot = pose.xRot();
		this.yRot = pose.yRot();
		this.zRot = pose.zRot();
	}

	public ModelPart getChild(String name) {
		// Throws NullPointerException here, not NoSuchElementException as Minecraft does.
		return Objects.requireNonNull(this.children.get(name), () -> "Can't find part " + name);
	}

	public void translateAndRotate(PoseStack poseStack) {
		poseStack.translate(this.x / 16.0F, this.y / 16.0F, this.z / 16.0F);
		poseStack.mulPose(new Quaternionf().rotationZYX(this.zRot, this.yRot, this.xRot));
	}

	public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, int color) {
		poseStack.pushPose();
		this.translateAndRotate(poseStack);
		for (float[] box : this.cubes) {
			// six quads: each of the 8 corners belongs to three faces
			for (int i = 0; i < 24; i++) {
				// Only positions go out; Minecraft also writes colour, texture, overlay, light and
				// normal per vertex and skips invisible parts.
				consumer.addVertex(poseStack.last(), box[i % 2 * 3] / 16.0F, box[1 + i / 2 % 2 * 3] / 16.0F, box[2 + i / 4 % 2 * 3] / 16.0F);
			}
		}
		for (ModelPart child : this.children.values()) child.render(poseStack, consumer, light, overlay, color);
		poseStack.popPose();
	}
}

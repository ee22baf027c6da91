// Stand-in for the host: a stack of model transforms (position matrix and normal matrix).
package com.mojang.blaze3d.vertex;

import java.util.*;

import org.joml.*;

/**
 * Minecraft's PoseStack tracks more state per pose than the two matrices kept here.
 */
public class PoseStack {
	private final Deque<Pose> poses = new ArrayDeque<>(List.of(new Pose(new Matrix4f(), new Matrix3f())));

	public void translate(float x, float y, float z) {
		this.last().pose.translate(x, y, z);
	}

	public void scale(float x, float y, float z) {
		this.last().pose.scale(x, y, z);
		// Normals are scaled by the inverse even for equal scales, unlike Minecraft, which then
		// leaves them alone.
		this.last().normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
	}

	public void mulPose(Quaternionf rotation) {
		this.last().pose.rotate(rotation);
		this.last().normal.rotate(rotation);
	}

	public void pushPose() {
		this.poses.push(new Pose(new Matrix4f(this.last().pose), new Matrix3f(this.last().normal)));
	}

	public void popPose() {
		this.poses.pop();
	}

	public Pose last() {
		return this.poses.peek();
	}

	public record Pose(Matrix4f pose, Matrix3f normal) {
	}
}

// Stand-in for the host: receives the vertices a renderer draws (the stand-in keeps positions; other attributes are dropped).
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public interface VertexConsumer {
	VertexConsumer addVertex(float x, float y, float z);

	default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
		Vector3f position = pose.pose().transformPosition(x, y, z, new Vector3f());
		return this.addVertex(position.x, position.y, position.z);
	}

	default VertexConsumer setColor(int argb) {
		return this;
	}

	default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
		return this;
	}
}

// Stand-in for the host: a baked model part (boxes and child parts) drawn through the pose matrices.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.*;

import java.util.*;

import org.joml.*;

public final class ModelPart {
    private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {1, 0, 0}, {0, 0, -1}, {0, 0, 1}};
    private static final int[][] FACES = {{0, 1, 5, 4}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 3, 7, 5}, {0, 1, 3, 2}, {4, 5, 7, 6}};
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
        ModelPart child = this.children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(this.x / 16.0F, this.y / 16.0F, this.z / 16.0F);
        if (this.xRot != 0.0F || this.yRot != 0.0F || this.zRot != 0.0F) {
            poseStack.mulPose(new Quaternionf().rotationZYX(this.zRot, this.yRot, this.xRot));
        }
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, int color) {
        poseStack.pushPose();
        this.translateAndRotate(poseStack);
        PoseStack.Pose pose = poseStack.last();
        Vector3f position = new Vector3f();
        for (float[] box : this.cubes) {
            for (int face = 0; face < 6; face++) {
                for (int corner : FACES[face]) {
                    pose.pose().transformPosition(box[(corner & 1) * 3] / 16.0F, box[1 + (corner & 2) / 2 * 3] / 16.0F, box[2 + (corner & 4) / 4 * 3] / 16.0F, position);
                    consumer.addVertex(position.x, position.y, position.z).setColor(color).setOverlay(overlay).setLight(light).setNormal(pose, NORMALS[face][0], NORMALS[face][1], NORMALS[face][2]);
                }
            }
        }
        for (ModelPart child : this.children.values()) child.render(poseStack, consumer, light, overlay, color);
        poseStack.popPose();
    }
}

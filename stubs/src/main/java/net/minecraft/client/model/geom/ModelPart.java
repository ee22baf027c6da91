// Stand-in for the host: a baked model part (boxes and child parts) drawn through the pose matrices.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = this.children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void loadPose(PartPose pose) {
        this.x = pose.x();
        this.y = pose.y();
        this.z = pose.z();
        this.xRot = pose.xRot();
        this.yRot = pose.yRot();
        this.zRot = pose.zRot();
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(this.x / 16.0F, this.y / 16.0F, this.z / 16.0F);
        if (this.xRot != 0.0F || this.yRot != 0.0F || this.zRot != 0.0F) {
            poseStack.mulPose(new Quaternionf().rotationZYX(this.zRot, this.yRot, this.xRot));
        }
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay) {
        this.render(poseStack, consumer, light, overlay, -1);
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, int color) {
        if (!this.visible || this.cubes.isEmpty() && this.children.isEmpty()) return;
        poseStack.pushPose();
        this.translateAndRotate(poseStack);
        for (Cube cube : this.cubes) cube.compile(poseStack.last(), consumer, light, overlay, color);
        for (ModelPart child : this.children.values()) child.render(poseStack, consumer, light, overlay, color);
        poseStack.popPose();
    }

    /** A box in pixel units with its box-unwrapped texture area. */
    public record Cube(float u, float v, float minX, float minY, float minZ, float width, float height, float depth, float grow, float texWidth, float texHeight) {
        // Corner bits: 1 = max x, 2 = max y, 4 = max z. Faces: down, up, west, east, north, south.
        private static final int[][] FACES = {{0, 1, 5, 4}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 3, 7, 5}, {0, 1, 3, 2}, {4, 5, 7, 6}};
        private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {1, 0, 0}, {0, 0, -1}, {0, 0, 1}};

        public void compile(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, int color) {
            float w = this.width, h = this.height, d = this.depth;
            // Texture rectangle of each face: u offset, v offset, width, height (pixels from texOffs).
            float[][] uv = {{d, 0, w, d}, {d + w, 0, w, d}, {0, d, d, h}, {d + w, d, d, h}, {d, d, w, h}, {d + d + w, d, w, h}};
            Vector3f position = new Vector3f();
            Vector3f normal = new Vector3f();
            for (int face = 0; face < 6; face++) {
                float[] n = NORMALS[face];
                pose.normal().transform(n[0], n[1], n[2], normal).normalize();
                float u0 = (this.u + uv[face][0]) / this.texWidth, v0 = (this.v + uv[face][1]) / this.texHeight;
                float u1 = u0 + uv[face][2] / this.texWidth, v1 = v0 + uv[face][3] / this.texHeight;
                for (int i = 0; i < 4; i++) {
                    int corner = FACES[face][i];
                    float px = (corner & 1) == 0 ? this.minX - this.grow : this.minX + w + this.grow;
                    float py = (corner & 2) == 0 ? this.minY - this.grow : this.minY + h + this.grow;
                    float pz = (corner & 4) == 0 ? this.minZ - this.grow : this.minZ + d + this.grow;
                    pose.pose().transformPosition(px / 16.0F, py / 16.0F, pz / 16.0F, position);
                    consumer.addVertex(position.x, position.y, position.z, color, i < 2 ? u1 : u0, i == 0 || i == 3 ? v0 : v1, overlay, light, normal.x, normal.y, normal.z);
                }
            }
        }
    }
}

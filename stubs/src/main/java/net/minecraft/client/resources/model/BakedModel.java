// Stand-in for the host: an item model: its layer0 texture (null draws nothing) and display transforms.
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class BakedModel {
    @Nullable
    private final ResourceLocation texture;
    private final Map<ItemDisplayContext, Transform> transforms;

    public BakedModel(@Nullable ResourceLocation texture, Map<ItemDisplayContext, Transform> transforms) {
        this.texture = texture;
        this.transforms = transforms;
    }

    @Nullable
    public ResourceLocation texture() {
        return this.texture;
    }

    public BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean leftHand) {
        this.transforms.getOrDefault(context, Transform.NONE).apply(leftHand, poseStack);
        return this;
    }

    public record Transform(Vector3f rotation, Vector3f translation, Vector3f scale) {
        public static final Transform NONE = new Transform(new Vector3f(), new Vector3f(), new Vector3f(1.0F));

        public void apply(boolean leftHand, PoseStack poseStack) {
            if (this == NONE) return;
            float mirror = leftHand ? -1.0F : 1.0F;
            poseStack.translate(mirror * this.translation.x, this.translation.y, this.translation.z);
            poseStack.mulPose(new Quaternionf().rotationXYZ((float) Math.toRadians(this.rotation.x),
                    (float) Math.toRadians(mirror * this.rotation.y), (float) Math.toRadians(mirror * this.rotation.z)));
            poseStack.scale(this.scale.x, this.scale.y, this.scale.z);
        }
    }
}

// Stand-in for the host: a head, body, two arms and two legs, posed plainly.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;

import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.*;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
	private final ModelPart root;
	public final ModelPart head;
	public final ModelPart rightArm;
	public final ModelPart leftArm;
	public final ModelPart rightLeg;
	public final ModelPart leftLeg;

	public HumanoidModel(ModelPart root) {
		this.root = root;
		this.head = root.getChild("head");
		this.rightArm = root.getChild("right_arm");
		this.leftArm = root.getChild("left_arm");
		this.rightLeg = root.getChild("right_leg");
		this.leftLeg = root.getChild("left_leg");
	}

	public static MeshDefinition createMesh(CubeDeformation deformation, float yOffset) {
		MeshDefinition mesh = new MeshDefinition();
		String[] names = {"head", "body", "right_arm", "left_arm", "right_leg", "left_leg"};
		// box origin and size, then the pivot's x and y
		float[][] parts = {{-4, -8, -4, 8, 8, 8, 0, 0}, {-4, 0, -2, 8, 12, 4, 0, 0}, {-3, -2, -2, 4, 12, 4, -5, 2},
				{-1, -2, -2, 4, 12, 4, 5, 2}, {-2, 0, -2, 4, 12, 4, -1.9F, 12}, {-2, 0, -2, 4, 12, 4, 1.9F, 12}};
		for (int i = 0; i < 6; i++) {
			float[] p = parts[i];
			mesh.getRoot().addOrReplaceChild(names[i], CubeListBuilder.create().addBox(p[0], p[1], p[2], p[3], p[4], p[5], deformation), PartPose.offset(p[6], p[7] + yOffset, 0.0F));
		}
		return mesh;
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		this.head.yRot = netHeadYaw * Mth.DEG_TO_RAD;
		this.head.xRot = headPitch * Mth.DEG_TO_RAD;
		// Minecraft swings at rate 0.6662, legs at 1.4 times this amplitude, and adds idle arm
		// bobbing.
		float swing = Mth.cos(limbSwing * 0.6F) * limbSwingAmount;
		this.rightArm.xRot = swing;
		this.leftArm.xRot = -swing;
		this.rightArm.yRot = this.leftArm.yRot = this.rightArm.zRot = this.leftArm.zRot = 0.0F;
		// Minecraft's riding pose uses -1.4137, also turns the legs outward and raises the arms.
		this.rightLeg.xRot = this.riding ? -1.4F : -swing;
		this.leftLeg.xRot = this.riding ? -1.4F : swing;
	}

	public void translateToHand(HumanoidArm arm, PoseStack poseStack) {
		(arm == HumanoidArm.LEFT ? this.leftArm : this.rightArm).translateAndRotate(poseStack);
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		this.root.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}

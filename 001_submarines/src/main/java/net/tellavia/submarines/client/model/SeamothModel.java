/*
 * Defines the seamoth's geometry as a layer textured at 256 by 256 and animates its hatch and
 * propeller. createBodyLayer builds the part tree under six named root children, and the
 * constructor looks those same names up, so the two lists must match. setupAnim sets the hatch
 * pitch from the entity's hatchProgress with smoothstep easing and spins the propeller on a
 * 40-tick cycle. renderToBuffer draws every part except Cabin, which only renderWindow draws, so
 * the cabin can be sent through a separate vertex consumer from the rest of the hull.
 */
package net.tellavia.submarines.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.tellavia.submarines.entity.SeamothEntity;

public class SeamothModel<T extends SeamothEntity> extends EntityModel<T> {
    /**
     * Identifies the layer whose definition comes from createBodyLayer; the root ModelPart passed
     * to the constructor is baked from that definition.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
        new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("tellavia_submarines", "seamoth"), "main");

    private final ModelPart Cabin;
    private final ModelPart Hatch;
    private final ModelPart Propeller;
    private final ModelPart SideFrontThing;
    private final ModelPart SideFrontThing2;
    private final ModelPart bb_main;

    public SeamothModel(ModelPart root) {
        // Parts render with alpha cutout and no back-face culling, so faces seen from inside stay
        // visible.
        super(RenderType::entityCutoutNoCull);
        // Each name must exist among the root children created in createBodyLayer; a missing name
        // fails at construction.
        this.Cabin = root.getChild("Cabin");
        this.Hatch = root.getChild("Hatch");
        this.Propeller = root.getChild("Propeller");
        this.SideFrontThing = root.getChild("SideFrontThing");
        this.SideFrontThing2 = root.getChild("SideFrontThing2");
        this.bb_main = root.getChild("bb_main");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        partdefinition.addOrReplaceChild("Cabin", CubeListBuilder.create().texOffs(0, 0).addBox(-11.32F, -23.0F, -10.76F, 23.0F, 24.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 24.0F, 0.0F));

        // The hatch box spans z from -14 to 0 relative to its pivot, so the pivot sits on its rear
        // edge and xRot swings it about that hinge.
        partdefinition.addOrReplaceChild("Hatch", CubeListBuilder.create().texOffs(68, 148).addBox(-7.0F, -0.5F, -14.0F, 14.0F, 1.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offset(0.22F, 0.005F, 10.16F));

        // A 9 by 2 blade is centred on the pivot with a small hub. The two children repeat the
        // blade rotated 120° and 60° about z, so the blade pattern repeats every 60° of spin.
        PartDefinition Propeller = partdefinition.addOrReplaceChild("Propeller", CubeListBuilder.create().texOffs(158, 0).addBox(-4.5F, -1.0F, -0.5F, 9.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
        .texOffs(76, 109).addBox(-1.5F, -1.5F, -1.3F, 3.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.11F, 12.357F, 24.525F));

        Propeller.addOrReplaceChild("Propeller_r1", CubeListBuilder.create().texOffs(158, 3).addBox(-4.5F, -1.0F, -0.5F, 9.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.0944F));

        Propeller.addOrReplaceChild("Propeller_r2", CubeListBuilder.create().texOffs(154, 42).addBox(-4.5F, -1.0F, -0.5F, 9.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0472F));

        // SideFrontThing and SideFrontThing2 are empty pivot groups that only carry rotated
        // children. The second mirrors the first, with negated x offsets and negated y and z
        // rotations.
        PartDefinition SideFrontThing = partdefinition.addOrReplaceChild("SideFrontThing", CubeListBuilder.create(), PartPose.offset(17.52F, 23.197F, -5.84F));

        SideFrontThing.addOrReplaceChild("SideFrontThing_r1", CubeListBuilder.create().texOffs(0, 46).addBox(-7.62F, -7.08F, -17.52F, 12.0F, 10.0F, 29.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0873F, 0.0F));

        SideFrontThing.addOrReplaceChild("SideFrontThing_r2", CubeListBuilder.create().texOffs(86, 85).addBox(-7.62F, -7.08F, -16.06F, 12.0F, 10.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -0.292F, 17.52F, 0.0F, -0.1745F, 0.0F));

        SideFrontThing.addOrReplaceChild("SideFrontThing_r3", CubeListBuilder.create().texOffs(90, 32).addBox(-17.24F, -5.54F, -4.38F, 26.0F, 7.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.278F, -0.292F, 22.63F, 0.0249F, -0.2426F, -0.1435F));

        PartDefinition SideFrontThing2 = partdefinition.addOrReplaceChild("SideFrontThing2", CubeListBuilder.create(), PartPose.offset(-17.52F, 23.197F, -5.84F));

        SideFrontThing2.addOrReplaceChild("SideFrontThing_r4", CubeListBuilder.create().texOffs(82, 46).addBox(-4.7F, -7.08F, -17.52F, 12.0F, 10.0F, 29.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, -0.0873F, 0.0F));

        SideFrontThing2.addOrReplaceChild("SideFrontThing_r5", CubeListBuilder.create().texOffs(90, 0).addBox(-4.7F, -7.08F, -16.06F, 12.0F, 10.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -0.292F, 17.52F, 0.0F, 0.1745F, 0.0F));

        SideFrontThing2.addOrReplaceChild("SideFrontThing_r6", CubeListBuilder.create().texOffs(138, 143).addBox(-8.48F, -5.54F, -4.38F, 26.0F, 7.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.278F, -0.292F, 22.63F, 0.0249F, 0.2426F, 0.1435F));

        // bb_main holds the static hull boxes; none of its parts are touched by setupAnim.
        PartDefinition bb_main = partdefinition.addOrReplaceChild("bb_main", CubeListBuilder.create().texOffs(0, 109).addBox(-9.78F, -23.995F, -5.84F, 20.0F, 1.0F, 18.0F, new CubeDeformation(0.0F))
        .texOffs(76, 117).addBox(-12.59F, -24.343F, 7.3F, 25.0F, 25.0F, 6.0F, new CubeDeformation(0.0F))
        .texOffs(0, 151).addBox(-7.7F, -22.883F, 12.045F, 15.0F, 25.0F, 4.0F, new CubeDeformation(0.0F))
        .texOffs(0, 85).addBox(-11.32F, -1.518F, -5.475F, 23.0F, 4.0F, 20.0F, new CubeDeformation(0.0F))
        .texOffs(138, 117).addBox(-9.51F, -21.263F, 12.045F, 19.0F, 19.0F, 7.0F, new CubeDeformation(0.0F))
        .texOffs(154, 85).addBox(-7.97F, -19.723F, 18.345F, 16.0F, 16.0F, 5.0F, new CubeDeformation(0.0F))
        .texOffs(154, 32).addBox(-4.89F, -17.643F, 22.725F, 10.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
        .texOffs(0, 128).addBox(-6.32F, -3.518F, -6.475F, 13.0F, 2.0F, 21.0F, new CubeDeformation(0.0F))
        .texOffs(124, 156).addBox(-6.82F, -21.518F, 5.425F, 14.0F, 20.0F, 2.0F, new CubeDeformation(0.0F))
        .texOffs(154, 37).addBox(-4.89F, -6.643F, 22.725F, 10.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 24.0F, 0.0F));

        // Each cube_r child exists only to tilt a single box about x by its listed angle around
        // its own offset.
        bb_main.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(158, 6).addBox(-4.0F, -2.6F, 1.0F, 8.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.18F, -10.1981F, -6.1503F, 0.3578F, 0.0F, 0.0F));

        bb_main.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(156, 156).addBox(-1.0F, -0.6F, -1.3F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.18F, -6.2313F, -9.1941F, 1.1083F, 0.0F, 0.0F));

        bb_main.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(38, 151).addBox(-1.5F, -2.8F, -7.8F, 3.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.18F, 0.982F, -6.475F, -0.9861F, 0.0F, 0.0F));

        // A 90° z rotation stands these 10 by 1 plates upright, one on each side at x -5.39 and
        // 5.61.
        bb_main.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(154, 111).addBox(-5.0F, -0.5F, -1.0F, 10.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.39F, -11.643F, 23.725F, 0.0F, 0.0F, 1.5708F));

        bb_main.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(154, 106).addBox(-5.0F, -0.5F, -1.0F, 10.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.61F, -11.643F, 23.725F, 0.0F, 0.0F, 1.5708F));
        // UVs above assume a 256 by 256 texture; a texture of another size would sample the wrong
        // regions.
        return LayerDefinition.create(meshdefinition, 256, 256);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // ageInTicks minus tickCount leaves only the fractional partial tick when ageInTicks is
        // tickCount plus partialTick, letting hatchProgress interpolate between ticks.
        float hatch = entity.hatchProgress(ageInTicks - entity.tickCount);
        // Smoothstep 3h² − 2h³ keeps 0 and 1 fixed with zero slope there: h = 0.25 gives 0.15625
        // and h = 0.5 gives 0.5.
        float hatchEased = hatch * hatch * (3.0F - 2.0F * hatch);
        // The fully open hatch reaches -2.4870942 rad, about 142.5°, on the negative x rotation.
        this.Hatch.xRot = (-2.4870942F * hatchEased);

        // The remainder runs from 0 up to just under 1 over each 40 ticks of age.
        float propellerAngle = (ageInTicks % 40.0F) / 40.0F;
        // 26.17994 rad is 1500°, which is 25 periods of the 60° blade pattern. The jump back to 0
        // at each cycle's end is therefore invisible, and the spin is 37.5° per tick.
        this.Propeller.zRot = -26.17994F * propellerAngle;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        // Cabin is left out here and drawn only through renderWindow.
        this.Hatch.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        this.Propeller.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        this.SideFrontThing.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        this.SideFrontThing2.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        this.bb_main.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    /**
     * Draws just the Cabin part with whatever consumer the caller passes, separately from
     * renderToBuffer.
     */
    public void renderWindow(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        this.Cabin.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }
}

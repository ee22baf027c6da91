/*
 * Records, while the local player's main-hand combat weapon is being rendered, the matrices that
 * place that weapon's hitbox geometry in world space. The renderer calls capture with its current
 * pose stack; capture replays the model's display-context transform on a private copy and stores
 * the result as the single latest Attachment. current returns that attachment only while it still
 * matches the player, the held item and a recent tick. The Attachment methods hand the stored
 * matrix and offset to WeaponHitboxGeometry to produce world boxes, the tip and the blade
 * direction.
 */
package net.tellavia.tailstechscombat.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.ClientHooks;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Captures the item transform used by the renderer for the local player's
 * main-hand combat weapon and converts the weapon's model-space extents to
 * world geometry, reusing the hand transform, the model's camera transform
 * and the renderer's fixed model correction.
 */
public final class ClientWeaponAttachment {
    /**
     * The one shared slot: each successful capture overwrites it, and current reads it.
     */
    private static Attachment latest;

    private ClientWeaponAttachment() {
    }

    public static void capture(
            LivingEntity entity,
            ItemStack stack,
            ItemDisplayContext context,
            HumanoidArm arm,
            PoseStack poseStack
    ) {
        Minecraft mc = Minecraft.getInstance();
        // Only the local player's main arm holding a combat weapon is captured; all other render
        // calls leave the slot unchanged.
        if (mc.player == null || entity != mc.player
                || arm != entity.getMainArm()
                || !LongswordWeapons.isCombatWeapon(stack)) return;
        // A copy, so later pushes and pops on the renderer's stack cannot change the stored hand
        // pose.
        Matrix4f hand = new Matrix4f(poseStack.last().pose());
        // Transforming the origin gives the hand pivot in the pose's camera-relative space.
        Vector3f handSpacePivot = hand.transformPosition(new Vector3f(0, 0, 0));
        // A fresh stack seeded with the renderer's pose and normal, so the model transforms below
        // do not touch the renderer's own stack.
        PoseStack camera = new PoseStack();
        camera.last().pose().set(poseStack.last().pose());
        camera.last().normal().set(poseStack.last().normal());
        ItemRenderer renderer = mc.getItemRenderer();
        // The model is looked up with a seed of entity id plus the display context's ordinal.
        BakedModel model = renderer.getModel(
                stack,
                entity.level(),
                entity,
                entity.getId() + context.ordinal()
        );
        // Applies the model's transform for this display context, mirrored when the arm is the
        // left one.
        ClientHooks.handleCameraTransforms(
                camera,
                model,
                context,
                arm == HumanoidArm.LEFT
        );
        // After this shift, model coordinate (0.5, 0.5, 0.5) lands on the transformed origin.
        camera.translate(-0.5f, -0.5f, -0.5f);
        Matrix4f modelToHand = new Matrix4f(camera.last().pose());
        // Pose coordinates are relative to the camera, so adding the camera position gives world
        // coordinates: a pivot at (0.2, -0.3, 0.5) with the camera at (100, 65, -20) yields a grip
        // of (100.2, 64.7, -19.5).
        Vec3 worldOffset = mc.gameRenderer.getMainCamera().getPosition();
        Vec3 grip = new Vec3(
                handSpacePivot.x + worldOffset.x,
                handSpacePivot.y + worldOffset.y,
                handSpacePivot.z + worldOffset.z
        );
        WeaponHitboxGeometry geometry = WeaponHitboxGeometry.forStack(stack);
        // With no geometry the previous attachment stays; current rejects it if the held item has
        // changed.
        if (geometry != null) {
            latest = new Attachment(
                    entity.getId(),
                    entity.tickCount,
                    stack.getItem(),
                    grip,
                    geometry,
                    modelToHand,
                    worldOffset
            );
        }
    }

    /**
     * Returns the attachment only if it was captured for this player, for the item now in the main
     * hand, and at most 2 ticks ago; one captured at tickCount 40 is accepted up to tickCount 42,
     * otherwise null.
     */
    public static Attachment current(LocalPlayer player) {
        Attachment attachment = latest;
        return attachment != null
                && attachment.entityId == player.getId()
                && attachment.item == player.getMainHandItem().getItem()
                && player.tickCount - attachment.captureTick <= 2
                ? attachment
                : null;
    }

    public record Attachment(
            int entityId,
            int captureTick,
            Item item,
            Vec3 grip,
            WeaponHitboxGeometry geometry,
            Matrix4f modelMatrix,
            Vec3 worldOffset
    ) {
        public List<WeaponHitboxGeometry.WorldBox> boxes(double scale) {
            return geometry.transform(modelMatrix, worldOffset, scale);
        }

        public Vec3 tip(double scale) {
            return geometry.transformTop(modelMatrix, worldOffset, scale);
        }

        public Vec3 direction(double scale) {
            // Unit vector from the transformed bottom of the geometry to its tip, using the same
            // scale for both ends.
            return tip(scale).subtract(geometry.transformBottom(
                    modelMatrix,
                    worldOffset,
                    scale
            )).normalize();
        }
    }
}

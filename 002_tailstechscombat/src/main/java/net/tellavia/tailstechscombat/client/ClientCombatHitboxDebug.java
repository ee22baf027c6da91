/*
 * Collects wireframe edges of attack hit volumes and draws them as coloured lines after the level
 * renders, while the hitbox debug option is on. beginTick() clears the shared list,
 * showAttackPrism adds red prism edges and showAttackCylinder adds blue cylinder edges.
 * onRenderLevel draws every collected edge each frame, so shapes stay on screen until the next
 * beginTick().
 */
package net.tellavia.tailstechscombat.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.tellavia.tailstechscombat.config.CombatConfig;

/**
 * Listens on the game event bus on the client only; the modid string is written out here instead
 * of using MOD_ID.
 */
@EventBusSubscriber(modid = "tailstechs_combat", value = Dist.CLIENT)
public final class ClientCombatHitboxDebug {
    private static final List<Edge> EDGES = new ArrayList<>();

    private ClientCombatHitboxDebug() {
    }

    public static void beginTick() {
        EDGES.clear();
    }

    /** Corners 0 to 3 go around one face and 4 to 7 around the opposite one. */
    public static void showAttackPrism(Vec3[] corners) {
        // Adds 12 edges: 4 around each face and 4 joining matching corners, so corners must hold
        // at least 8 points.
        for (int i = 0; i < 4; i++) {
            EDGES.add(new Edge(corners[i], corners[(i + 1) % 4], 0xFFFF3030));
            EDGES.add(new Edge(corners[i + 4], corners[(i + 1) % 4 + 4], 0xFFFF3030));
            EDGES.add(new Edge(corners[i], corners[i + 4], 0xFFFF3030));
        }
    }

    public static void showAttackCylinder(Vec3 center, double radius, double bottom, double top) {
        // Each ring has 16 segments, and an upright is added every 4th segment, giving 36 edges in
        // all.
        for (int i = 0; i < 16; i++) {
            EDGES.add(new Edge(rim(center, radius, i, bottom), rim(center, radius, i + 1, bottom), 0xFF30A0FF));
            EDGES.add(new Edge(rim(center, radius, i, top), rim(center, radius, i + 1, top), 0xFF30A0FF));
            if (i % 4 == 0) {
                EDGES.add(new Edge(rim(center, radius, i, bottom), rim(center, radius, i, top), 0xFF30A0FF));
            }
        }
    }

    private static Vec3 rim(Vec3 center, double radius, int segment, double y) {
        // Segment 16 lands on angle 2π, the same point as segment 0, which closes each ring.
        double angle = Math.PI * 2.0D * segment / 16;
        return new Vec3(center.x + Math.cos(angle) * radius, y, center.z + Math.sin(angle) * radius);
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Draws only at the after-level stage, only with the debug option on, and only when there
        // are edges.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL || !CombatConfig.HITBOX_DEBUG.get() || EDGES.isEmpty()) {
            return;
        }
        MultiBufferSource.BufferSource buffers = Minecraft.getInstance().renderBuffers().bufferSource();
        VertexConsumer lines = buffers.getBuffer(RenderType.lines());
        PoseStack.Pose pose = event.getPoseStack().last();
        Vec3 camera = event.getCamera().getPosition();
        for (Edge edge : EDGES) {
            // The lines render type takes a per-vertex normal along the line direction, so both
            // ends get the edge's direction.
            Vec3 normal = edge.to().subtract(edge.from()).normalize();
            for (Vec3 point : new Vec3[] {edge.from(), edge.to()}) {
                // The pose is camera-relative, so world positions are shifted by the camera
                // position before being cast to float.
                lines.addVertex(pose, (float) (point.x - camera.x), (float) (point.y - camera.y), (float) (point.z - camera.z))
                        .setColor(edge.color())
                        .setNormal(pose, (float) normal.x, (float) normal.y, (float) normal.z);
            }
        }
        // Flushes the line batch at once so the edges are drawn in this stage.
        buffers.endBatch(RenderType.lines());
    }

    private record Edge(Vec3 from, Vec3 to, int color) {
    }
}

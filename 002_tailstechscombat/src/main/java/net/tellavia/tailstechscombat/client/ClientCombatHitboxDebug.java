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
 * Keeps the attack shapes tested this tick and, with the debug toggle on, draws their edges as
 * lines after the level.
 */
@EventBusSubscriber(modid = "tailstechs_combat", value = Dist.CLIENT)
public final class ClientCombatHitboxDebug {
    private static final int CYLINDER_SEGMENTS = 16;
    private static final List<Vec3[]> PRISMS = new ArrayList<>();
    private static final List<Cylinder> CYLINDERS = new ArrayList<>();

    private ClientCombatHitboxDebug() {
    }

    public static void beginTick() {
        PRISMS.clear();
        CYLINDERS.clear();
    }

    /**
     * Corners 0 to 3 go around one face and 4 to 7 around the opposite one.
     */
    public static void showAttackPrism(Vec3[] corners) {
        PRISMS.add(corners.clone());
    }

    public static void showAttackCylinder(Vec3 center, double radius, double bottom, double top) {
        CYLINDERS.add(new Cylinder(center, radius, bottom, top));
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL || !CombatConfig.HITBOX_DEBUG.get()
                || PRISMS.isEmpty() && CYLINDERS.isEmpty()) {
            return;
        }
        MultiBufferSource.BufferSource buffers = Minecraft.getInstance().renderBuffers().bufferSource();
        VertexConsumer lines = buffers.getBuffer(RenderType.lines());
        PoseStack.Pose pose = event.getPoseStack().last();
        Vec3 camera = event.getCamera().getPosition();
        for (Vec3[] corners : PRISMS) {
            for (int i = 0; i < 4; i++) {
                line(lines, pose, camera, corners[i], corners[(i + 1) % 4], 0xFFFF3030);
                line(lines, pose, camera, corners[i + 4], corners[(i + 1) % 4 + 4], 0xFFFF3030);
                line(lines, pose, camera, corners[i], corners[i + 4], 0xFFFF3030);
            }
        }
        for (Cylinder cylinder : CYLINDERS) {
            for (int i = 0; i < CYLINDER_SEGMENTS; i++) {
                Vec3 from = cylinder.rim(i);
                Vec3 to = cylinder.rim(i + 1);
                Vec3 bottom = new Vec3(0.0D, cylinder.bottom(), 0.0D);
                Vec3 top = new Vec3(0.0D, cylinder.top(), 0.0D);
                line(lines, pose, camera, from.add(bottom), to.add(bottom), 0xFF30A0FF);
                line(lines, pose, camera, from.add(top), to.add(top), 0xFF30A0FF);
                if (i % 4 == 0) {
                    line(lines, pose, camera, from.add(bottom), from.add(top), 0xFF30A0FF);
                }
            }
        }
        buffers.endBatch(RenderType.lines());
    }

    private static void line(VertexConsumer lines, PoseStack.Pose pose, Vec3 camera, Vec3 from, Vec3 to, int color) {
        Vec3 normal = to.subtract(from).normalize();
        for (Vec3 point : new Vec3[] {from, to}) {
            lines.addVertex(pose, (float) (point.x - camera.x), (float) (point.y - camera.y), (float) (point.z - camera.z))
                    .setColor(color)
                    .setNormal(pose, (float) normal.x, (float) normal.y, (float) normal.z);
        }
    }

    private record Cylinder(Vec3 center, double radius, double bottom, double top) {
        /**
         * A point on the rim at height 0; the caller adds the height.
         */
        private Vec3 rim(int segment) {
            double angle = Math.PI * 2.0D * segment / CYLINDER_SEGMENTS;
            return new Vec3(this.center.x + Math.cos(angle) * this.radius, 0.0D, this.center.z + Math.sin(angle) * this.radius);
        }
    }
}

// Stand-in for the host: one frame: camera, field of view, entities into the recording buffer, level stages, GUI image.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.image.BufferedImage;
import java.io.*;
import java.util.Locale;

import javax.annotation.Nullable;
import javax.imageio.ImageIO;

import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;

public class GameRenderer {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final float PARTIAL_TICK = 1.0F;
    public static LayeredDraw guiLayers = new LayeredDraw();
    private final Camera mainCamera = new Camera();
    public int mouseX = -1;
    public int mouseY = -1;

    public Camera getMainCamera() {
        return this.mainCamera;
    }

    @SuppressWarnings("unchecked")
    public String renderFrame(@Nullable String pngPath) {
        Minecraft minecraft = Minecraft.getInstance();
        CameraType cameraType = minecraft.options.getCameraType();
        Camera camera = this.mainCamera;
        camera.setup(minecraft.level, minecraft.player, !cameraType.isFirstPerson(), cameraType.isMirrored(), PARTIAL_TICK);
        Vec3 eye = camera.getPosition();
        double fov = minecraft.options.fov().get();
        if (camera.getFluidInCamera() == FogType.WATER) fov *= Mth.lerp(minecraft.options.fovEffectScale().get(), 1.0D, 0.85714287D);
        fov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(camera, PARTIAL_TICK, fov)).getFOV();
        StringBuilder out = new StringBuilder(String.format(Locale.ROOT, "camera %.3f %.3f %.3f yaw %.2f pitch %.2f (%s, in %s)%nfov %.2f%n",
                eye.x, eye.y, eye.z, camera.getYRot(), camera.getXRot(), cameraType, camera.getFluidInCamera(), fov));

        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) EntityRenderers.getRenderer(entity);
            if (renderer == null || entity == minecraft.player && cameraType.isFirstPerson()) continue;
            PoseStack poseStack = new PoseStack();
            Vec3 offset = entity.getPosition(PARTIAL_TICK).subtract(eye);
            poseStack.translate(offset.x, offset.y, offset.z);
            renderer.render(entity, Mth.rotLerp(PARTIAL_TICK, entity.yRotO, entity.getYRot()), PARTIAL_TICK, poseStack, buffers, renderer.getPackedLightCoords(entity, PARTIAL_TICK));
            out.append("entity ").append(entity.getId()).append(' ').append(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType())).append(" drawn by ").append(renderer.getClass().getSimpleName()).append('\n');
            buffers.drain(eye).forEach(line -> out.append("  ").append(line).append('\n'));
        }
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), camera));
            buffers.drain(eye).forEach(line -> out.append("stage ").append(stage).append(' ').append(line).append('\n'));
        }

        BufferedImage image = new BufferedImage(GUI_WIDTH, GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(minecraft, image);
        guiLayers.render(graphics, DeltaTracker.ONE);
        if (minecraft.screen != null) {
            minecraft.screen.render(graphics, this.mouseX, this.mouseY, PARTIAL_TICK);
            out.append("screen ").append(minecraft.screen.getClass().getSimpleName()).append(" \"").append(minecraft.screen.getTitle().getString()).append("\"\n");
        }
        if (pngPath != null) {
            try {
                ImageIO.write(image, "png", new File(pngPath));
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
            out.append("gui written to ").append(pngPath).append('\n');
        }
        return out.toString();
    }
}

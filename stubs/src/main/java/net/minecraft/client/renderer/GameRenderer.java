// Stand-in for the host: one frame: camera, field of view, entities into the recording buffer, level stages, GUI image.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;

import javax.annotation.Nullable;
import javax.imageio.ImageIO;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;

public class GameRenderer {
    /** The scaled GUI size the screen image is drawn at. */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    /** Frames are drawn at the end of a tick, so interpolation gives the current state. */
    private static final float PARTIAL_TICK = 1.0F;
    /** Filled by the client registration (RegisterGuiLayersEvent). */
    public static LayeredDraw guiLayers = new LayeredDraw();
    private final Camera mainCamera = new Camera();
    private int frame;
    /** Mouse position in GUI pixels, set by the console's mouse command. */
    public int mouseX = -1;
    public int mouseY = -1;

    public Camera getMainCamera() {
        return this.mainCamera;
    }

    /** Draws one frame and returns what it drew; writes the GUI image as PNG when a path is given. */
    @SuppressWarnings("unchecked")
    public String renderFrame(@Nullable String pngPath) {
        Minecraft minecraft = Minecraft.getInstance();
        StringBuilder out = new StringBuilder();
        CameraType cameraType = minecraft.options.getCameraType();
        Entity viewer = minecraft.player;
        this.mainCamera.setup(minecraft.level, viewer, !cameraType.isFirstPerson(), cameraType.isMirrored(), PARTIAL_TICK);
        Vec3 cameraPos = this.mainCamera.getPosition();
        out.append(String.format(Locale.ROOT, "camera %.3f %.3f %.3f yaw %.2f pitch %.2f (%s, in %s)%n", cameraPos.x, cameraPos.y, cameraPos.z,
                this.mainCamera.getYRot(), this.mainCamera.getXRot(), cameraType.name().toLowerCase(Locale.ROOT), this.mainCamera.getFluidInCamera().name().toLowerCase(Locale.ROOT)));

        double fov = minecraft.options.fov().get();
        if (this.mainCamera.getFluidInCamera() == FogType.WATER) {
            fov *= Mth.lerp(minecraft.options.fovEffectScale().get(), 1.0D, 0.85714287D);
        }
        fov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(this.mainCamera, PARTIAL_TICK, fov)).getFOV();
        out.append(String.format(Locale.ROOT, "fov %.2f%n", fov));

        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) EntityRenderers.getRenderer(entity);
            if (renderer == null || entity == viewer && cameraType.isFirstPerson()) continue;
            PoseStack poseStack = new PoseStack();
            Vec3 pos = entity.getPosition(PARTIAL_TICK);
            poseStack.translate(pos.x - cameraPos.x, pos.y - cameraPos.y, pos.z - cameraPos.z);
            renderer.render(entity, Mth.rotLerp(PARTIAL_TICK, entity.yRotO, entity.getYRot()), PARTIAL_TICK, poseStack, buffers, renderer.getPackedLightCoords(entity, PARTIAL_TICK));
            out.append("entity ").append(entity.getId()).append(' ').append(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()))
                    .append(" drawn by ").append(renderer.getClass().getSimpleName()).append('\n');
            for (String line : buffers.drain(cameraPos)) out.append("  ").append(line).append('\n');
        }

        Matrix4f modelView = new Matrix4f().rotation(Axis.XP.rotationDegrees(this.mainCamera.getXRot())).rotate(Axis.YP.rotationDegrees(this.mainCamera.getYRot() + 180.0F));
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), modelView, this.frame, DeltaTracker.ONE, this.mainCamera));
            for (String line : buffers.drain(cameraPos)) out.append("stage ").append(stage.name().toLowerCase(Locale.ROOT)).append(' ').append(line).append('\n');
        }
        this.frame++;

        BufferedImage image = new BufferedImage(GUI_WIDTH, GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(minecraft, image);
        guiLayers.render(graphics, DeltaTracker.ONE);
        if (minecraft.screen != null) {
            if (minecraft.screen.width != GUI_WIDTH || minecraft.screen.height != GUI_HEIGHT) minecraft.screen.init(minecraft, GUI_WIDTH, GUI_HEIGHT);
            minecraft.screen.render(graphics, this.mouseX, this.mouseY, PARTIAL_TICK);
            out.append("screen ").append(minecraft.screen.getClass().getSimpleName()).append(" \"").append(minecraft.screen.getTitle().getString()).append("\"\n");
        }
        if (pngPath != null) {
            try {
                ImageIO.write(image, "png", new File(pngPath));
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
            out.append("gui ").append(GUI_WIDTH).append('x').append(GUI_HEIGHT).append(" written to ").append(pngPath).append('\n');
        }
        return out.toString();
    }
}

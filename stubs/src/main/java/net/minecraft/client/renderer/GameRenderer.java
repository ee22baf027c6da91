// Stand-in for the host: one frame: camera, field of view, entities into the recording buffer, level stages, GUI image.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.image.BufferedImage;
import java.io.*;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;

public class GameRenderer {
	public static final int GUI_WIDTH = 427;
	public static final int GUI_HEIGHT = 240;
	public static LayeredDraw guiLayers = new LayeredDraw();
	private final Camera mainCamera = new Camera();
	public int mouseX = -1;
	public int mouseY = -1;

	public Camera getMainCamera() {
		return this.mainCamera;
	}

	// Frames are drawn at partial tick 1: the state after the last tick.
	@SuppressWarnings("unchecked")
	public String renderFrame(String pngPath) throws IOException {
		Minecraft minecraft = Minecraft.getInstance();
		CameraType cameraType = minecraft.options.getCameraType();
		Camera camera = this.mainCamera;
		camera.setup(minecraft.level, minecraft.player, !cameraType.isFirstPerson(), cameraType.isMirrored(), 1.0F);
		Vec3 eye = camera.getPosition();
		double fov = minecraft.options.fov().get();
		if (camera.getFluidInCamera() == FogType.WATER) fov *= Mth.lerp(minecraft.options.fovEffectScale().get(), 1.0D, 0.85714287D);
		fov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(camera, fov)).getFOV();
		StringBuilder out = new StringBuilder(String.format(Locale.ROOT, "camera %.3f %.3f %.3f yaw %.2f pitch %.2f (%s, in %s)%nfov %.2f%n",
				eye.x, eye.y, eye.z, camera.getYRot(), camera.getXRot(), cameraType, camera.getFluidInCamera(), fov));

		MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
		for (Entity entity : minecraft.level.entitiesForRendering()) {
			EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) EntityRenderers.getRenderer(entity);
			if (renderer == null || entity == minecraft.player && cameraType.isFirstPerson()) continue;
			PoseStack poseStack = new PoseStack();
			Vec3 offset = entity.getPosition(1.0F).subtract(eye);
			poseStack.translate((float) offset.x, (float) offset.y, (float) offset.z);
			// Every entity is drawn at full brightness, unlike the game, which passes the light at
			// the entity's position.
			renderer.render(entity, Mth.rotLerp(1.0F, entity.yRotO, entity.getYRot()), 1.0F, poseStack, buffers, 0xF000F0);
			out.append("entity " + entity.getId() + " " + EntityType.getKey(entity.getType()) + " drawn by " + renderer.getClass().getSimpleName() + "\n" + buffers.drain(eye, "  "));
		}
		NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, new PoseStack(), camera));
		out.append(buffers.drain(eye, "stage AFTER_LEVEL "));

		BufferedImage image = new BufferedImage(GUI_WIDTH, GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB);
		GuiGraphics graphics = new GuiGraphics(image);
		guiLayers.render(graphics, DeltaTracker.ONE);
		if (minecraft.screen != null) {
			minecraft.screen.render(graphics, this.mouseX, this.mouseY, 1.0F);
			out.append("screen " + minecraft.screen.getClass().getSimpleName() + " \"" + minecraft.screen.getTitle().getString() + "\"\n");
		}
		ImageIO.write(image, "png", new File(pngPath));
		return out.append("gui written to " + pngPath + "\n").toString();
	}
}

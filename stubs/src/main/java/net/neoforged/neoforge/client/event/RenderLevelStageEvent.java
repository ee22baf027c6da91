// Stand-in for the host: posted on the game bus at stages of drawing the level.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
	private final Stage stage;
	private final PoseStack poseStack;
	private final Camera camera;

	public RenderLevelStageEvent(Stage stage, PoseStack poseStack, Camera camera) {
		this.stage = stage;
		this.poseStack = poseStack;
		this.camera = camera;
	}

	public Stage getStage() {
		return this.stage;
	}

	public PoseStack getPoseStack() {
		return this.poseStack;
	}

	public Camera getCamera() {
		return this.camera;
	}

	public enum Stage {
		AFTER_LEVEL
	}
}

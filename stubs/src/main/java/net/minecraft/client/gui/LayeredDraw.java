// Stand-in for the host: GUI layers drawn in order.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.client.DeltaTracker;

public class LayeredDraw {
	private final List<Layer> layers = new ArrayList<>();

	public LayeredDraw add(Layer layer) {
		this.layers.add(layer);
		return this;
	}

	public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
		// Unlike Minecraft, no z step between layers.
		for (Layer layer : this.layers) layer.render(graphics, deltaTracker);
	}

	public interface Layer {
		void render(GuiGraphics graphics, DeltaTracker deltaTracker);
	}
}

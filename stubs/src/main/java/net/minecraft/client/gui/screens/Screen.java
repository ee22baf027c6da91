// Stand-in for the host: a GUI screen sized to the scaled window.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected Font font;
	public int width;
	public int height;

	protected Screen(Component title) {
		this.title = title;
	}

	public Component getTitle() {
		return this.title;
	}

	public final void init(Minecraft minecraft, int width, int height) {
		// Unlike Minecraft, the minecraft argument isn't kept and widgets aren't cleared.
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		this.init();
	}

	protected void init() {
	}

	public abstract void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

	public void removed() {
	}
}

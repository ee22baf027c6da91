// Stand-in for the host: the in-game HUD state: the overlay message above the hotbar.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Gui {
	private Component overlayMessage;
	private int overlayMessageTime;

	public void setOverlayMessage(Component message, boolean animateColor) {
		overlayMessage = message;
		overlayMessageTime = 60;
	}

	public Component getOverlayMessage() {
		return overlayMessageTime > 0 ? overlayMessage : null;
	}

	public void tick() {
		if (overlayMessageTime > 0) overlayMessageTime--;
	}
}

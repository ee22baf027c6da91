// Stand-in for the host: a named key binding with its held state and queued clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;

public class KeyMapping {
	private final String name;
	private final InputConstants.Type type;
	private final int keyCode;
	private boolean isDown;
	private int clickCount;

	public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
		this.name = name;
		this.type = type;
		this.keyCode = keyCode;
	}

	public KeyMapping(String name, int keyCode, String category) {
		this(name, InputConstants.Type.KEYSYM, keyCode, category);
	}

	public String getName() {
		return name;
	}

	public boolean isDown() {
		return isDown;
	}

	public void setDown(boolean down) {
		// Queues a click on each press here; the game's setDown only stores the state, and clicks
		// come from input events.
		if (down && !isDown) clickCount++;
		isDown = down;
	}

	public boolean consumeClick() {
		if (clickCount == 0) return false;
		clickCount--;
		return true;
	}

	public Component getTranslatedKeyMessage() {
		return Component.literal(type.displayName(keyCode));
	}
}

// Stand-in for the host: key codes and their display names.
package com.mojang.blaze3d.platform;

import java.util.Map;

public final class InputConstants {
	public static final int KEY_SPACE = 32;
	public static final int KEY_A = 65;
	public static final int KEY_D = 68;
	public static final int KEY_E = 69;
	public static final int KEY_R = 82;
	public static final int KEY_S = 83;
	public static final int KEY_V = 86;
	public static final int KEY_W = 87;
	public static final int KEY_F5 = 294;
	public static final int KEY_LSHIFT = 340;
	public static final int KEY_LALT = 342;
	public static final int MOUSE_BUTTON_LEFT = 0;
	public static final int MOUSE_BUTTON_RIGHT = 1;
	private static final Map<Integer, String> NAMES = Map.of(KEY_SPACE, "Space", KEY_F5, "F5", KEY_LSHIFT, "Left Shift", KEY_LALT, "Left Alt");

	private InputConstants() {
	}

	public enum Type {
		KEYSYM, MOUSE;

		public String displayName(int code) {
			if (this == MOUSE) return code == MOUSE_BUTTON_LEFT ? "Left Button" : code == MOUSE_BUTTON_RIGHT ? "Right Button" : "Button " + (code + 1);
			// Names come from this fixed table here; the game looks key names up through GLFW and
			// translations.
			return code >= 'A' && code <= 'Z' ? String.valueOf((char) code) : NAMES.getOrDefault(code, "Key " + code);
		}
	}
}

// Stand-in for the host: text colours and styles.
package net.minecraft;

/**
 * Lists only some of Minecraft's codes; RESET is absent.
 */
public enum ChatFormatting {
	BLACK(0x000000), DARK_GREEN(0x00AA00), DARK_GRAY(0x555555), GRAY(0xAAAAAA), BLUE(0x5555FF), GREEN(0x55FF55),
	RED(0xFF5555), YELLOW(0xFFFF55), WHITE(0xFFFFFF), GOLD(0xFFAA00), BOLD(-1), ITALIC(-1);

	private final int color;

	ChatFormatting(int color) {
		this.color = color;
	}

	public Integer getColor() {
		return color < 0 ? null : color;
	}

	public boolean isColor() {
		return color >= 0;
	}
}

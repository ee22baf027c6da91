// Stand-in for the host: the colour and emphasis of a piece of text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(Integer color, boolean bold, boolean italic) {
	public static final Style EMPTY = new Style(null, false, false);

	public Style applyFormat(ChatFormatting format) {
		if (format.isColor()) return new Style(format.getColor(), bold, italic);
		return new Style(color, bold || format == ChatFormatting.BOLD, italic || format == ChatFormatting.ITALIC);
	}

	public Integer getColor() {
		return color;
	}
}

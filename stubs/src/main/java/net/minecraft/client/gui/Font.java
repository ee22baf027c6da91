// Stand-in for the host: the GUI text font (an AWT sans-serif face; widths from its metrics).
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;

public class Font {
	final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);

	public int width(String text) {
		try {
			return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(this.awtFont).stringWidth(text);
		} catch (RuntimeException | Error exception) {
			return text.length() * 6;
		}
	}
}

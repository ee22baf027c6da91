// Stand-in for the host: draws the GUI into an image through AWT (fills, lines, text, item sprites, tooltips), tinted by setColor.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.*;
import java.awt.geom.AffineTransform;
import java.awt.image.*;
import java.io.*;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class GuiGraphics {
	private final BufferedImage image;
	private final Graphics2D graphics;
	private final PoseStack pose = new PoseStack();
	private float[] tint = {1.0F, 1.0F, 1.0F, 1.0F};

	public GuiGraphics(BufferedImage image) {
		this.image = image;
		this.graphics = image.createGraphics();
	}

	public int guiWidth() {
		return this.image.getWidth();
	}

	public int guiHeight() {
		return this.image.getHeight();
	}

	public PoseStack pose() {
		return this.pose;
	}

	public void setColor(float red, float green, float blue, float alpha) {
		this.tint = new float[] {red, green, blue, alpha};
	}

	private Graphics2D prepare(int argb) {
		Matrix4f m = this.pose.last().pose();
		this.graphics.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
		this.graphics.setColor(new Color((int) ((argb >> 16 & 255) * this.tint[0]), (int) ((argb >> 8 & 255) * this.tint[1]),
				(int) ((argb & 255) * this.tint[2]), (int) ((argb >>> 24) * this.tint[3])));
		return this.graphics;
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		this.prepare(color).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	public void hLine(int x1, int x2, int y, int color) {
		this.fill(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color);
	}

	public void vLine(int x, int y1, int y2, int color) {
		this.fill(x, Math.min(y1, y2) + 1, x + 1, Math.max(y1, y2), color);
	}

	public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
		int argb = (color >>> 24) == 0 ? color | 0xFF000000 : color;
		try {
			this.graphics.setFont(font.awtFont);
			if (shadow) this.prepare(argb & 0xFF000000 | (argb & 0xFCFCFC) >> 2).drawString(text.getString(), x + 1, y + 8);
			this.prepare(argb).drawString(text.getString(), x, y + 7);
		} catch (RuntimeException | Error noFonts) {
		}
	}

	public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
		int width = font.width(text.getString());
		// Clamps the tooltip to the right edge; the game's default positioner moves it to the left
		// of the cursor when it would overflow.
		int x = Math.min(mouseX + 12, this.guiWidth() - width - 4);
		int y = Math.max(mouseY - 12, 4);
		this.fill(x - 3, y - 3, x + width + 3, y + 11, 0xF0100010);
		this.hLine(x - 3, x + width + 2, y - 3, 0xFF5000FF);
		this.hLine(x - 3, x + width + 2, y + 10, 0xFF28007F);
		this.drawString(font, text, x, y, -1, true);
	}

	public void renderFakeItem(ItemStack stack, int x, int y) {
		// Only the item's flat texture is drawn, scaled to 16 by 16; the game renders the item
		// model.
		ResourceLocation sprite = stack.isEmpty() ? null : Minecraft.getInstance().getItemRenderer().getModel(stack, null, null, 0).texture();
		if (sprite == null) return;
		try (InputStream stream = GuiGraphics.class.getClassLoader().getResourceAsStream("assets/" + sprite.getNamespace() + "/textures/" + sprite.getPath() + ".png")) {
			BufferedImage texture = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
			texture.createGraphics().drawImage(ImageIO.read(stream), 0, 0, 16, 16, null);
			this.prepare(-1).drawImage(new RescaleOp(this.tint, new float[4], null).filter(texture, null), x, y, null);
		} catch (IOException | IllegalArgumentException missing) {
		}
	}

	public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
		String count = String.valueOf(stack.getCount());
		// Only the count is drawn, and only above 1; the game draws any count other than 1 and
		// also the durability bar and cooldown overlay.
		if (stack.getCount() > 1) this.drawString(font, Component.literal(count), x + 17 - font.width(count), y + 9, -1, true);
	}
}

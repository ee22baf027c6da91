// Stand-in for the host: draws the GUI into an image through AWT (fills, lines, text, item sprites, tooltips), tinted by setColor.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.*;
import java.awt.geom.AffineTransform;
import java.awt.image.*;
import java.io.*;
import java.util.*;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class GuiGraphics {
    private static final Map<ResourceLocation, Optional<BufferedImage>> SPRITES = new HashMap<>();
    private final Minecraft minecraft;
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final PoseStack pose = new PoseStack();
    private final float[] tint = {1.0F, 1.0F, 1.0F, 1.0F};

    public GuiGraphics(Minecraft minecraft, BufferedImage image) {
        this.minecraft = minecraft;
        this.image = image;
        this.graphics = image.createGraphics();
        this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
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
        this.tint[0] = red;
        this.tint[1] = green;
        this.tint[2] = blue;
        this.tint[3] = alpha;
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

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return this.drawString(font, text.getString(), x, y, color, shadow);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        int argb = (color >>> 24) == 0 ? color | 0xFF000000 : color;
        try {
            this.graphics.setFont(font.awtFont);
            if (shadow) this.prepare(argb & 0xFF000000 | (argb & 0xFCFCFC) >> 2).drawString(text, x + 1, y + 8);
            this.prepare(argb).drawString(text, x, y + 7);
        } catch (RuntimeException | Error noFonts) {
        }
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        int width = font.width(text);
        int x = Math.min(mouseX + 12, this.guiWidth() - width - 4);
        int y = Math.max(mouseY - 12, 4);
        this.fill(x - 3, y - 3, x + width + 3, y + 11, 0xF0100010);
        this.hLine(x - 3, x + width + 2, y - 3, 0xFF5000FF);
        this.hLine(x - 3, x + width + 2, y + 10, 0xFF28007F);
        this.drawString(font, text, x, y, 0xFFFFFFFF, true);
    }

    public void renderFakeItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        ResourceLocation sprite = this.minecraft.getItemRenderer().getModel(stack, null, null, 0).texture();
        if (sprite == null) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
            sprite = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath());
        }
        BufferedImage texture = SPRITES.computeIfAbsent(sprite, GuiGraphics::loadSprite).orElse(null);
        if (texture == null) return;
        this.prepare(-1).drawImage(new RescaleOp(this.tint, new float[4], null).filter(texture, null), x, y, 16, 16, null);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            this.drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
        }
    }

    private static Optional<BufferedImage> loadSprite(ResourceLocation sprite) {
        String path = "assets/" + sprite.getNamespace() + "/textures/" + sprite.getPath() + ".png";
        try (InputStream stream = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
            if (stream == null) return Optional.empty();
            BufferedImage read = ImageIO.read(stream);
            BufferedImage argb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
            argb.createGraphics().drawImage(read, 0, 0, null);
            return Optional.of(argb);
        } catch (IOException exception) {
            return Optional.empty();
        }
    }
}

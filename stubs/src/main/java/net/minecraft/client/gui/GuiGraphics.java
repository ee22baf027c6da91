// Stand-in for the host: draws the GUI into an image (fills, lines, text, item sprites, tooltips), tinted by setColor.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    private static final Map<ResourceLocation, Optional<BufferedImage>> TEXTURES = new HashMap<>();
    private final Minecraft minecraft;
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();
    private final float[] tint = {1.0F, 1.0F, 1.0F, 1.0F};

    public GuiGraphics(Minecraft minecraft, BufferedImage image) {
        this.minecraft = minecraft;
        this.image = image;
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

    private int[] toImage(float x, float y) {
        Vector3f point = this.pose.last().pose().transformPosition(x, y, 0.0F, new Vector3f());
        return new int[] {Math.round(point.x), Math.round(point.y)};
    }

    /** Blends one ARGB pixel over the image, after the tint. */
    private void blend(int x, int y, int argb) {
        if (x < 0 || y < 0 || x >= this.image.getWidth() || y >= this.image.getHeight()) return;
        float alpha = (argb >>> 24) / 255.0F * this.tint[3];
        if (alpha <= 0.0F) return;
        int below = this.image.getRGB(x, y);
        float belowAlpha = (below >>> 24) / 255.0F;
        float outAlpha = alpha + belowAlpha * (1.0F - alpha);
        int result = Math.round(outAlpha * 255.0F) << 24;
        for (int channel = 0; channel < 3; channel++) {
            int shift = 16 - channel * 8;
            float source = (argb >> shift & 255) * this.tint[channel];
            float target = below >> shift & 255;
            float mixed = (source * alpha + target * belowAlpha * (1.0F - alpha)) / outAlpha;
            result |= Math.min(255, Math.round(mixed)) << shift;
        }
        this.image.setRGB(x, y, result);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int[] a = this.toImage(Math.min(x1, x2), Math.min(y1, y2));
        int[] b = this.toImage(Math.max(x1, x2), Math.max(y1, y2));
        for (int y = a[1]; y < b[1]; y++) {
            for (int x = a[0]; x < b[0]; x++) this.blend(x, y, color);
        }
    }

    public void hLine(int x1, int x2, int y, int color) {
        this.fill(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color);
    }

    public void vLine(int x, int y1, int y2, int color) {
        this.fill(x, Math.min(y1, y2) + 1, x + 1, Math.max(y1, y2), color);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return this.drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return this.drawString(font, text.getString(), x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return this.drawString(font, text.getString(), x, y, color, shadow);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        // Text colours without alpha are opaque; the shadow is the colour at a quarter brightness, one pixel down-right.
        int argb = (color >>> 24) == 0 ? color | 0xFF000000 : color;
        if (shadow) this.drawText(font, text, x + 1, y + 1, argb & 0xFF000000 | (argb & 0xFCFCFC) >> 2);
        this.drawText(font, text, x, y, argb);
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    private void drawText(Font font, String text, int x, int y, int argb) {
        // AWT renders the glyphs into a mask; each covered pixel is blended with the text colour.
        int width = font.width(text) + 2;
        BufferedImage mask = new BufferedImage(Math.max(1, width), font.lineHeight + 2, BufferedImage.TYPE_INT_ARGB);
        try {
            Graphics2D graphics = mask.createGraphics();
            graphics.setFont(font.awtFont);
            graphics.setColor(Color.WHITE);
            graphics.drawString(text, 0, font.lineHeight - 2);
            graphics.dispose();
        } catch (RuntimeException | Error exception) {
            return;
        }
        int[] origin = this.toImage(x, y);
        for (int my = 0; my < mask.getHeight(); my++) {
            for (int mx = 0; mx < mask.getWidth(); mx++) {
                int coverage = mask.getRGB(mx, my) >>> 24;
                if (coverage > 96) this.blend(origin[0] + mx, origin[1] + my, argb);
            }
        }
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

    public void renderItem(ItemStack stack, int x, int y) {
        this.renderFakeItem(stack, x, y);
    }

    /** Draws the item's sprite (its model's layer0, else textures/item/<name>.png) at 16x16; transparent pixels draw nothing. */
    public void renderFakeItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        ResourceLocation texture = this.minecraft.getItemRenderer().getModel(stack, null, null, 0).texture();
        if (texture == null) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
            texture = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath());
        }
        BufferedImage sprite = TEXTURES.computeIfAbsent(texture, GuiGraphics::loadTexture).orElse(null);
        if (sprite == null) return;
        int[] origin = this.toImage(x, y);
        for (int py = 0; py < 16; py++) {
            for (int px = 0; px < 16; px++) {
                this.blend(origin[0] + px, origin[1] + py, sprite.getRGB(px * sprite.getWidth() / 16, py * sprite.getHeight() / 16));
            }
        }
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            this.drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
        }
    }

    private static Optional<BufferedImage> loadTexture(ResourceLocation texture) {
        String path = "assets/" + texture.getNamespace() + "/textures/" + texture.getPath() + ".png";
        try (InputStream stream = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
            return stream == null ? Optional.empty() : Optional.ofNullable(ImageIO.read(stream));
        } catch (IOException exception) {
            return Optional.empty();
        }
    }
}

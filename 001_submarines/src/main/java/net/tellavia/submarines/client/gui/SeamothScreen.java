/*
 * Draws the container screen for a SeamothMenu entirely from filled rectangles instead of a
 * background texture. renderBg paints the panel, a bevelled frame behind every menu slot, dimmed
 * placeholder items in empty torpedo and power-cell slots, and a power bar under the first
 * power-cell slot. render runs the superclass pass, then the normal item tooltip, then a power
 * tooltip whose hover box repeats the bar geometry from drawPowerBar. Both place the bar at the
 * slot origin plus 19 pixels down, so the two must be changed together.
 */
package net.tellavia.submarines.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.tellavia.submarines.TellaviaSubmarines;
import net.tellavia.submarines.world.inventory.SeamothMenu;

public final class SeamothScreen extends AbstractContainerScreen<SeamothMenu> {
    /**
     * Colours are ARGB with the alpha byte set to fully opaque, as fill and drawString expect.
     */
    private static final int BACKGROUND = 0xFFC6C6C6;
    private static final int BORDER_LIGHT = 0xFFFFFFFF;
    private static final int BORDER_DARK = 0xFF555555;
    private static final int SLOT_BACKGROUND = 0xFF8B8B8B;
    private static final int SLOT_DARK = 0xFF373737;
    private static final int SLOT_LIGHT = 0xFFFFFFFF;
    private static final int TEXT_COLOR = 0xFF404040;

    private static final int POWER_BAR_WIDTH = 16;
    private static final int POWER_BAR_HEIGHT = 4;
    private static final int POWER_BAR_BORDER = 0xFF373737;
    private static final int POWER_BAR_EMPTY = 0xFF707070;

    /**
     * Built once in the constructor and reused every frame as placeholders for empty torpedo and
     * power-cell slots.
     */
    private final ItemStack torpedoGhost;
    private final ItemStack powerCellGhost;

    public SeamothScreen(SeamothMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // A 176 by 166 panel with the inventory label at y 73 follows the standard container
        // layout with the player inventory in the lower half.
        this.imageWidth = 176;
        this.imageHeight = 166;
        this.titleLabelX = 8;
        this.titleLabelY = 6;
        this.inventoryLabelX = 8;
        this.inventoryLabelY = 73;
        this.torpedoGhost = new ItemStack(TellaviaSubmarines.TORPEDO_ITEM.get());
        this.powerCellGhost = new ItemStack(TellaviaSubmarines.POWER_CELL.get());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        this.renderTooltip(graphics, mouseX, mouseY);
        this.renderPowerTooltip(graphics, mouseX, mouseY);
    }

    private void renderPowerTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        if (this.menu.powerCellSlots.isEmpty()) {
            return;
        }

        Slot powerSlot = this.menu.powerCellSlots.get(0);
        int x = this.leftPos + powerSlot.x;
        // A slot is 16 pixels tall, so adding 19 puts the bar 3 pixels below the slot's bottom
        // edge.
        int y = this.topPos + powerSlot.y + 19;

        // The test widens the bar by one pixel on each side, so hovering the dark border drawn in
        // drawPowerBar also counts.
        boolean hovering = mouseX >= x - 1 && mouseX < x + POWER_BAR_WIDTH + 1
            && mouseY >= y - 1 && mouseY < y + POWER_BAR_HEIGHT + 1;
        if (!hovering) {
            return;
        }

        // The ratio is not clamped here, unlike in the bar; for example, 0.456 gives 45.6, which
        // rounds to 46%.
        int percent = Math.round(this.menu.powerRatio() * 100.0F);
        graphics.renderTooltip(this.font, Component.literal("Power: " + percent + "%"), mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int left = this.leftPos;
        int top = this.topPos;

        graphics.fill(left, top, left + this.imageWidth, top + this.imageHeight, BACKGROUND);
        graphics.hLine(left, left + this.imageWidth - 1, top, BORDER_LIGHT);
        graphics.vLine(left, top, top + this.imageHeight - 1, BORDER_LIGHT);
        graphics.hLine(left, left + this.imageWidth - 1, top + this.imageHeight - 1, BORDER_DARK);
        graphics.vLine(left + this.imageWidth - 1, top, top + this.imageHeight - 1, BORDER_DARK);

        // Covers every menu slot, player inventory included, so slot frames follow the menu's slot
        // positions.
        for (Slot slot : this.menu.slots) {
            drawVanillaSlot(graphics, left + slot.x, top + slot.y);
        }

        for (Slot slot : this.menu.torpedoSlots) {
            if (!slot.hasItem()) {
                drawGhostItem(graphics, this.torpedoGhost, left + slot.x, top + slot.y);
            }
        }

        for (Slot slot : this.menu.powerCellSlots) {
            if (!slot.hasItem()) {
                drawGhostItem(graphics, this.powerCellGhost, left + slot.x, top + slot.y);
            }
        }

        drawPowerBar(graphics);
    }

    /**
     * Fills an 18 by 18 light square, then paints dark strips over its top and left edges, leaving
     * light only on the bottom and right, and finally fills the 16 by 16 interior.
     */
    private static void drawVanillaSlot(GuiGraphics graphics, int x, int y) {
        graphics.fill(x - 1, y - 1, x + 17, y + 17, SLOT_LIGHT);
        graphics.fill(x - 1, y - 1, x + 16, y, SLOT_DARK);
        graphics.fill(x - 1, y - 1, x, y + 16, SLOT_DARK);
        graphics.fill(x, y, x + 16, y + 16, SLOT_BACKGROUND);
    }

    private static void drawGhostItem(GuiGraphics graphics, ItemStack stack, int x, int y) {
        // setColor tints every later draw, so it is reset straight after the item to keep the rest
        // of the screen undimmed.
        graphics.setColor(0.4F, 0.4F, 0.4F, 0.45F);
        graphics.renderFakeItem(stack, x, y);
        graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private void drawPowerBar(GuiGraphics graphics) {
        if (this.menu.powerCellSlots.isEmpty()) {
            return;
        }

        Slot powerSlot = this.menu.powerCellSlots.get(0);
        int x = this.leftPos + powerSlot.x;
        int y = this.topPos + powerSlot.y + 19;
        float ratio = Mth.clamp(this.menu.powerRatio(), 0.0F, 1.0F);

        graphics.fill(x - 1, y - 1, x + POWER_BAR_WIDTH + 1, y + POWER_BAR_HEIGHT + 1, POWER_BAR_BORDER);
        graphics.fill(x, y, x + POWER_BAR_WIDTH, y + POWER_BAR_HEIGHT, POWER_BAR_EMPTY);

        // For a ratio of 0.3, 16 × 0.3 = 4.8 rounds to 5 pixels; any ratio below 1/32 rounds to 0,
        // leaving only the empty bar.
        int filledWidth = Math.round(POWER_BAR_WIDTH * ratio);
        if (filledWidth > 0) {
            graphics.fill(x, y, x + filledWidth, y + POWER_BAR_HEIGHT, powerColor(ratio));
        }
    }

    /**
     * Ramps from red through yellow to green. At 0.25, red is 255 and green is round(127.5) = 128.
     * At 0.5, the else branch gives 255/255 (yellow). At 0.75, red is 128 and green is 255.
     */
    private static int powerColor(float ratio) {
        ratio = Mth.clamp(ratio, 0.0F, 1.0F);
        int red;
        int green;
        if (ratio < 0.5F) {
            red = 255;
            green = Math.round(ratio * 2.0F * 255.0F);
        } else {
            green = 255;
            red = Math.round((1.0F - ratio) * 2.0F * 255.0F);
        }
        // Blue stays zero and alpha is forced opaque.
        return 0xFF000000 | (red << 16) | (green << 8);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // The false argument turns off the text shadow; positions here are relative to the panel's
        // top-left corner.
        graphics.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, TEXT_COLOR, false);
        graphics.drawString(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, TEXT_COLOR, false);
    }
}

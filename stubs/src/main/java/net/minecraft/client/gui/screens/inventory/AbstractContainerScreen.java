// Stand-in for the host: a centred menu panel: background, slot items, labels, hovered-slot tooltip.
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	protected int imageWidth = 176;
	protected int imageHeight = 166;
	protected int titleLabelX = 8;
	protected int titleLabelY = 6;
	protected int inventoryLabelX = 8;
	protected int inventoryLabelY = this.imageHeight - 94;
	protected int leftPos;
	protected int topPos;
	protected final T menu;
	protected final Component playerInventoryTitle = Component.translatable("container.inventory");
	@Nullable
	protected Slot hoveredSlot;

	public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
		super(title);
		this.menu = menu;
	}

	@Override
	protected void init() {
		this.leftPos = (this.width - this.imageWidth) / 2;
		this.topPos = (this.height - this.imageHeight) / 2;
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		this.renderBg(graphics, partialTick, mouseX, mouseY);
		this.hoveredSlot = null;
		for (Slot slot : this.menu.slots) {
			int x = this.leftPos + slot.x;
			int y = this.topPos + slot.y;
			ItemStack stack = slot.getItem();
			graphics.renderFakeItem(stack, x, y);
			graphics.renderItemDecorations(this.font, stack, x, y);
			if (mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17) {
				this.hoveredSlot = slot;
				graphics.fill(x, y, x + 16, y + 16, 0x80FFFFFF);
			}
		}
		graphics.pose().pushPose();
		graphics.pose().translate((float) this.leftPos, (float) this.topPos, 0.0F);
		this.renderLabels(graphics, mouseX, mouseY);
		// Unlike Minecraft, the stack carried on the cursor is never drawn.
		graphics.pose().popPose();
	}

	protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

	protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
	}

	protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
		// Minecraft also requires an empty carried stack and shows the item's full tooltip lines,
		// not only its name.
		if (this.hoveredSlot != null && this.hoveredSlot.hasItem()) {
			graphics.renderTooltip(this.font, this.hoveredSlot.getItem().getHoverName(), mouseX, mouseY);
		}
	}
}

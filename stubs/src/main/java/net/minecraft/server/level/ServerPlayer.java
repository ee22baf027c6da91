// Stand-in for the host: a player on the integrated server; it opens menus on its client.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
	private int containerCounter;

	public ServerPlayer(EntityType<? extends Player> type, Level level, String name) {
		super(type, level, name);
	}

	/**
	 * Returns nothing, where the game's openMenu reports the container id as an OptionalInt.
	 */
	public void openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
		if (containerMenu != null) closeContainer();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
		if (menu == null) return;
		containerMenu = menu;
		var buffer = new RegistryFriendlyByteBuf();
		extraData.accept(buffer);
		byte[] data = buffer.toByteArray();
		Component title = provider.getDisplayName();
		int id = containerCounter;
		Connection.queueToClient(() -> Minecraft.getInstance().openMenuFromServer(this.getId(), menu.getType(), id, title, data));
	}
}

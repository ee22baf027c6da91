// Stand-in for the host: a kind of menu and how the client builds it from the server's extra data.
package net.minecraft.world.inventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
	private final IContainerFactory<T> factory;

	public MenuType(IContainerFactory<T> factory) {
		this.factory = factory;
	}

	public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf data) {
		return factory.create(containerId, inventory, data);
	}

	@Override
	public String toString() {
		return String.valueOf(BuiltInRegistries.MENU.getKey(this));
	}
}

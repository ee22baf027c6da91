// Stand-in for the host: mod-bus event tying menu types to their screens.
package net.neoforged.neoforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.screens.*;
import net.minecraft.world.inventory.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterMenuScreensEvent extends Event implements IModBusEvent {
	private final Consumer<MenuType<?>> registered;

	public RegisterMenuScreensEvent(Consumer<MenuType<?>> registered) {
		this.registered = registered;
	}

	public <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> menuType, MenuScreens.ScreenConstructor<M, U> screenConstructor) {
		MenuScreens.register(menuType, screenConstructor);
		// Unlike NeoForge, this stub also hands each menu type to a listener.
		this.registered.accept(menuType);
	}
}

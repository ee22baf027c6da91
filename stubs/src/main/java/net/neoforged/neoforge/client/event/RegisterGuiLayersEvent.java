// Stand-in for the host: mod-bus event adding GUI layers.
package net.neoforged.neoforge.client.event;

import java.util.function.BiConsumer;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
	private final BiConsumer<ResourceLocation, LayeredDraw.Layer> sink;

	public RegisterGuiLayersEvent(BiConsumer<ResourceLocation, LayeredDraw.Layer> sink) {
		this.sink = sink;
	}

	public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
		this.sink.accept(id, layer);
	}
}

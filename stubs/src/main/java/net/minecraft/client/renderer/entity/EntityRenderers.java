// Stand-in for the host: the client registration (layers, renderers, screens, GUI layers) and the renderer lookup.
package net.minecraft.client.renderer.entity;

import java.util.*;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.*;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.event.*;

public final class EntityRenderers {
	private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();
	private static PlayerRenderer playerRenderer;

	public static List<String> registerClient(Consumer<Event> postToModBuses) {
		List<String> lines = new ArrayList<>();
		Map<ModelLayerLocation, LayerDefinition> models = new HashMap<>();
		postToModBuses.accept(new EntityRenderersEvent.RegisterLayerDefinitions((location, definition) -> models.put(location, definition.get())));
		EntityRendererProvider.Context context = new EntityRendererProvider.Context(models, Minecraft.getInstance().getItemRenderer());
		RENDERERS.clear();
		postToModBuses.accept(new EntityRenderersEvent.RegisterRenderers((type, provider) -> {
			RENDERERS.put(type, provider.create(context));
			lines.add("renderer " + EntityType.getKey(type) + " -> " + RENDERERS.get(type).getClass().getSimpleName());
		}));
		playerRenderer = new PlayerRenderer(context);
		postToModBuses.accept(new RegisterMenuScreensEvent(menuType -> lines.add("screen for menu " + BuiltInRegistries.MENU.getKey(menuType))));
		GameRenderer.guiLayers = new LayeredDraw();
		postToModBuses.accept(new RegisterGuiLayersEvent((id, layer) -> {
			GameRenderer.guiLayers.add(layer);
			lines.add("gui layer " + id);
		}));
		return lines;
	}

	@Nullable
	public static EntityRenderer<?> getRenderer(Entity entity) {
		// One renderer for all client players, unlike the game, which picks a default or slim
		// model by skin.
		return entity instanceof AbstractClientPlayer ? playerRenderer : RENDERERS.get(entity.getType());
	}
}

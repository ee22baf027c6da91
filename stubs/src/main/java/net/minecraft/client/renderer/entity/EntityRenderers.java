// Stand-in for the host: the client registration (layers, renderers, screens, GUI layers) and the renderer lookup.
package net.minecraft.client.renderer.entity;

import java.util.*;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.*;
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

    private EntityRenderers() {
    }

    public static List<String> registerClient(Consumer<Event> postToModBuses) {
        List<String> lines = new ArrayList<>();
        EntityModelSet models = new EntityModelSet();
        models.register(ModelLayers.PLAYER, LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64));
        postToModBuses.accept(new EntityRenderersEvent.RegisterLayerDefinitions((location, definition) -> models.register(location, definition.get())));
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        postToModBuses.accept(new EntityRenderersEvent.RegisterRenderers(providers::put));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(models, Minecraft.getInstance().getItemRenderer());
        RENDERERS.clear();
        providers.forEach((type, provider) -> {
            EntityRenderer<?> renderer = provider.create(context);
            RENDERERS.put(type, renderer);
            lines.add("renderer " + BuiltInRegistries.ENTITY_TYPE.getKey(type) + " -> " + renderer.getClass().getSimpleName());
        });
        playerRenderer = new PlayerRenderer(context);
        postToModBuses.accept(new RegisterMenuScreensEvent(menuType -> lines.add("screen for menu " + BuiltInRegistries.MENU.getKey(menuType))));
        LayeredDraw layers = new LayeredDraw();
        postToModBuses.accept(new RegisterGuiLayersEvent((id, layer) -> {
            layers.add(layer);
            lines.add("gui layer " + id);
        }));
        GameRenderer.guiLayers = layers;
        return lines;
    }

    @Nullable
    public static EntityRenderer<?> getRenderer(Entity entity) {
        return entity instanceof AbstractClientPlayer ? playerRenderer : RENDERERS.get(entity.getType());
    }
}

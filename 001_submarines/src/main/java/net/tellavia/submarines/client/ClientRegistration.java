/*
 * Registers client-side pieces on the mod bus: the seamoth model layer, renderers for both entity
 * types, the two key mappings and the screen for the seamoth menu. The key mappings are public
 * static so the per-tick control handler can poll their state directly.
 */
package net.tellavia.submarines.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.tellavia.submarines.TellaviaSubmarines;
import net.tellavia.submarines.client.gui.SeamothScreen;
import net.tellavia.submarines.client.model.SeamothModel;
import net.tellavia.submarines.client.renderer.SeamothRenderer;
import net.tellavia.submarines.client.renderer.TorpedoRenderer;

@EventBusSubscriber(modid = TellaviaSubmarines.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientRegistration {
    /**
     * Dismount defaults to R and free look to left Alt, both grouped under the mod's own category
     * in the controls screen, where the player can rebind them.
     */
    public static final KeyMapping DISMOUNT = new KeyMapping(
            "key.tellavia_submarines.dismount",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_R,
            "key.categories.tellavia_submarines");
    public static final KeyMapping FREE_LOOK = new KeyMapping(
            "key.tellavia_submarines.free_look",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_LALT,
            "key.categories.tellavia_submarines");

    private ClientRegistration() {
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The layer definition must be registered here so the renderer can bake SeamothModel's
        // layer when it is constructed.
        event.registerLayerDefinition(SeamothModel.LAYER_LOCATION, SeamothModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The entity types are resolved with get() here, which requires the deferred registers to
        // have already run.
        event.registerEntityRenderer(TellaviaSubmarines.SEAMOTH.get(), SeamothRenderer::new);
        event.registerEntityRenderer(TellaviaSubmarines.TORPEDO.get(), TorpedoRenderer::new);
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(DISMOUNT);
        event.register(FREE_LOOK);
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // Links the menu type to its screen, so opening a SeamothMenu on the client displays a
        // SeamothScreen.
        event.register(TellaviaSubmarines.SEAMOTH_MENU.get(), SeamothScreen::new);
    }
}

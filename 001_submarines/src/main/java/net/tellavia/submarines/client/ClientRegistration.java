package net.tellavia.submarines.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.FogType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.tellavia.submarines.TellaviaSubmarines;
import net.tellavia.submarines.client.gui.SeamothScreen;
import net.tellavia.submarines.client.model.SeamothModel;
import net.tellavia.submarines.client.renderer.SeamothRenderer;
import net.tellavia.submarines.client.renderer.TorpedoRenderer;
import net.tellavia.submarines.config.SeamothConfig;
import net.tellavia.submarines.entity.SeamothEntity;

@EventBusSubscriber(modid = TellaviaSubmarines.MOD_ID, value = Dist.CLIENT)
public final class ClientRegistration {
    /**
     * Default keys are R and left Alt. Players can rebind them, so code must read these mappings,
     * never raw keys.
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
        event.registerLayerDefinition(SeamothModel.LAYER_LOCATION, SeamothModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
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
        event.register(TellaviaSubmarines.SEAMOTH_MENU.get(), SeamothScreen::new);
    }

    /**
     * Undoes the vanilla underwater zoom while riding a seamoth, so the cockpit view keeps its
     * normal FOV.
     */
    @SubscribeEvent
    public static void removeSeamothUnderwaterFov(ViewportEvent.ComputeFov event) {
        if (!SeamothConfig.REMOVE_UNDERWATER_FOV_CHANGE.get()) {
            return;
        }
        // Applies only when the camera entity is a player riding a seamoth and the camera is
        // inside water. Lava, air and other riders are untouched.
        if (!(event.getCamera().getEntity() instanceof Player player)
                || !(player.getVehicle() instanceof SeamothEntity)
                || event.getCamera().getFluidInCamera() != FogType.WATER) {
            return;
        }

        // Divide out the underwater FOV multiplier applied for the camera being in water
        float effectScale = Minecraft.getInstance().options.fovEffectScale().get().floatValue();
        // For example, with effect scale 1 the multiplier is 0.85714287, so a 60 FOV reads back as
        // 70. With scale 0 the multiplier is 1 and nothing changes.
        float waterMultiplier = Mth.lerp(effectScale, 1.0F, 0.85714287F);
        // Guards against dividing by zero or flipping sign if the effect scale is ever out of
        // range.
        if (waterMultiplier > 0.0F) {
            event.setFOV(event.getFOV() / waterMultiplier);
        }
    }
}

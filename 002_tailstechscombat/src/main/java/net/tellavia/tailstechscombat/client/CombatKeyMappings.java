/*
 * Handles three client registration events on the mod bus during client startup: the inspect key
 * mapping, the sprite-set provider for the wind swoosh particle, and a GUI layer that draws the
 * stamina bar above all other layers.
 */
package net.tellavia.tailstechscombat.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.tellavia.tailstechscombat.TailstechsCombatMod;
import net.tellavia.tailstechscombat.init.TailstechsCombatModParticles;

/** Client mod-bus registration: the inspect key, the wind particle provider and the stamina bar. */
@EventBusSubscriber(modid = TailstechsCombatMod.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CombatKeyMappings {
    /**
     * Bound to V by default; both strings are translation keys, one for the key's name and one for
     * its category.
     */
    public static final KeyMapping INSPECT = new KeyMapping("key.tailstechs_combat.inspect", InputConstants.Type.KEYSYM,
            InputConstants.KEY_V, "key.categories.tailstechs_combat");

    private CombatKeyMappings() {
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(INSPECT);
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // The provider ignores the particle type and passes the level, position, speed and sprite
        // set to WindSwooshParticle.
        event.registerSpriteSet(TailstechsCombatModParticles.WIND_SWOOSH.get(), sprites -> (type, level, x, y, z, xSpeed, ySpeed, zSpeed)
                -> new WindSwooshParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites));
    }

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // The layer id is tailstechs_combat:stamina_bar, and ClientStaminaState.render is called
        // with the GuiGraphics and DeltaTracker.
        event.registerAboveAll(TailstechsCombatMod.id("stamina_bar"), ClientStaminaState::render);
    }
}

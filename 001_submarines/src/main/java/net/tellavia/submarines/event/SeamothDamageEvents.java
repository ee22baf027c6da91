package net.tellavia.submarines.event;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.tellavia.submarines.entity.SeamothEntity;

/**
 * Inlet side of the player/Seamoth damage boundary.
 *
 * <p>
 * Entity-caused damage aimed at a player riding a Seamoth is cancelled before
 * it reaches the player and applied to the Seamoth instead. Damage without an
 * attacking or direct entity still reaches the player.
 * </p>
 */
@EventBusSubscriber(modid = "tellavia_submarines", bus = EventBusSubscriber.Bus.GAME)
public final class SeamothDamageEvents {
    private SeamothDamageEvents() {
    }

    @SubscribeEvent
    public static void onIncomingDamage(final LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)
                || !(player.getVehicle() instanceof SeamothEntity seamoth)) {
            return;
        }

        final DamageSource source = event.getSource();
        // Damage with no entity behind it still reaches the player unchanged.
        if (source.getEntity() == null && source.getDirectEntity() == null) {
            return;
        }

        final float amount = event.getAmount();
        // Cancelled even when the Seamoth cannot take the hit, so entity damage never reaches a
        // seated rider.
        event.setCanceled(true);

        // Zero amounts and dead or removed Seamoths are dropped, not forwarded.
        if (amount > 0.0F && !seamoth.isRemoved() && seamoth.isAlive()) {
            seamoth.hurt(source, amount);
        }
    }
}

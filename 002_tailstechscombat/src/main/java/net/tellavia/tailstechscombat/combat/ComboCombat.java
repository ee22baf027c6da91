package net.tellavia.tailstechscombat.combat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.item.CombatLongswordItem;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.item.RapierItem;
import net.tellavia.tailstechscombat.item.WeaponMaterial;

/**
 * Longsword combo timing, and the server side of swept attacks: the client announces a swing
 * (intent), then reports the entities its sweep touched (hits), which are checked here.
 */
public final class ComboCombat {
    /** About two seconds, longer than the slowest swing with its recovery. */
    private static final long INTENT_TICKS = 40L;
    /** Room for the hand offset and the hitbox leniency beyond the blade end. */
    private static final double REACH_TOLERANCE = 1.0D;
    private static final Map<Integer, Intent> INTENTS = new HashMap<>();

    private ComboCombat() {
    }

    public static double longswordActiveEndSeconds(int swing) {
        return swing == 2 ? 0.34D : swing == 11 ? 0.42D : 0.30D;
    }

    public static int nextLongswordSwing(int swing) {
        return swing == 1 ? 2 : swing == 2 ? 11 : 1;
    }

    public static void onAttackIntent(ServerPlayer player, int swing) {
        INTENTS.put(player.getId(), new Intent(swing, player.level().getGameTime(), new HashSet<>()));
    }

    /** A hit counts once per entity per fresh intent, on a living other within reach of the eyes. */
    public static void onAttackHit(ServerPlayer player, int entityId) {
        Intent intent = INTENTS.get(player.getId());
        Entity target = player.level().getEntity(entityId);
        if (intent == null || !player.isAlive() || player.level().getGameTime() - intent.gameTime() > INTENT_TICKS
                || !(target instanceof LivingEntity) || target == player || !target.isAlive()) {
            return;
        }
        double reach = reach(player.getMainHandItem(), intent.swing(), player.getOffhandItem().isEmpty()) + REACH_TOLERANCE;
        if (reach > REACH_TOLERANCE && target.getBoundingBox().distanceToSqr(player.getEyePosition()) <= reach * reach
                && intent.hitEntities().add(entityId)) {
            player.attack(target);
        }
    }

    /** The blade end the client sweep uses for this weapon and swing; 0 for other items. */
    private static double reach(ItemStack stack, int swing, boolean offhandEmpty) {
        if (stack.getItem() instanceof RapierItem rapier) {
            return CombatConfig.RAPIER_THRUST_END.get() + (rapier.isMithril() ? CombatConfig.MITHRIL_RAPIER_REACH_BONUS.get() : 0.0D);
        }
        if (stack.getItem() instanceof CombatLongswordItem longsword) {
            return CombatConfig.LONGSWORD_BLADE_END.get() + longsword.reachBonus()
                    + (swing == 2 ? CombatConfig.LONGSWORD_SWING_2_REACH_BONUS.get()
                    : swing == 11 && offhandEmpty ? CombatConfig.LONGSWORD_SWING_3_REACH_BONUS.get() : 0.0D);
        }
        if (!(stack.getItem() instanceof HeavyWeaponItem weapon)) {
            return 0.0D;
        }
        return switch (weapon.family()) {
            case CLUB -> CombatConfig.CLUB_REACH.get()
                    + (weapon.material() == WeaponMaterial.MITHRIL ? CombatConfig.MITHRIL_CLUB_REACH_BONUS.get() : 0.0D);
            case WARHAMMER -> CombatConfig.WARHAMMER_REACH.get();
            case HALBERD -> CombatConfig.HALBERD_REACH.get()
                    + (swing >= 7 && swing <= 9 ? CombatConfig.HALBERD_TWO_HANDED_REACH_BONUS.get() : 0.0D)
                    + (swing == 9 ? CombatConfig.HALBERD_SWING_3_REACH_BONUS.get() : 0.0D);
        };
    }

    private record Intent(int swing, long gameTime, Set<Integer> hitEntities) {
    }
}

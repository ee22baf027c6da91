/*
 * Longsword item holding its material: the server reach check adds reachBonus to the blade end;
 * off-hand use grants the dual stance, main-hand use passes.
 */
package net.tellavia.tailstechscombat.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.tellavia.tailstechscombat.TailstechsCombatMod;
import net.tellavia.tailstechscombat.config.CombatConfig;

public class CombatLongswordItem extends Item {
    private final WeaponMaterial material;

    public CombatLongswordItem(Properties properties, WeaponMaterial material) {
        super(properties);
        this.material = material;
    }

    public double reachBonus() {
        // Read from config on each call, so a changed value applies without new items.
        return this.material == WeaponMaterial.MITHRIL ? CombatConfig.MITHRIL_LONGSWORD_REACH_BONUS.get() : 0.0D;
    }

    /** In the off hand: 10 s of dual stance. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (hand != InteractionHand.OFF_HAND) {
            return InteractionResultHolder.pass(stack);
        }
        // Amplifier 0 is level I; a repeated use refreshes the running effect to 200 ticks.
        player.addEffect(new MobEffectInstance(TailstechsCombatMod.DUAL_STANCE, 200, 0));
        // sidedSuccess gives success on the client, so the arm swings, and consume on the server.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}

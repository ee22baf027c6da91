/*
 * Rapier item that reports whether it is mithril, which the server reach check uses, and its
 * configured damage. Off-hand use grants the riposte stance and starts an item cooldown; main-hand
 * use, or use while cooling down, passes.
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

public class RapierItem extends Item {
    private final WeaponMaterial material;

    public RapierItem(Properties properties, WeaponMaterial material) {
        super(properties);
        this.material = material;
    }

    public boolean isMithril() {
        return this.material == WeaponMaterial.MITHRIL;
    }

    /**
     * Read fresh each call, so a config change applies to existing items.
     */
    public double configuredAttackDamage() {
        return CombatConfig.RAPIER_ATTACK_DAMAGE.get();
    }

    /** In the off hand: 5 s of riposte stance, then 10 s of cooldown, so the stance has gaps. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Checking the cooldown first means a use within the cooldown neither restarts it nor
        // reapplies the stance.
        if (hand != InteractionHand.OFF_HAND || player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.pass(stack);
        }
        player.addEffect(new MobEffectInstance(TailstechsCombatMod.RIPOSTE_STANCE, 100, 0));
        // Item cooldowns are kept per item, so every stack of this rapier item shares it.
        player.getCooldowns().addCooldown(this, 200);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}

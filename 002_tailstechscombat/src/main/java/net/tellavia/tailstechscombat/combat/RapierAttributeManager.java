/*
 * Rewrites the main-hand attack damage and attack speed modifiers of rapier stacks each time
 * NeoForge gathers an item's attribute modifiers, so the values come from config at that moment:
 * damage from the rapier itself, speed from a shared config entry.
 */
package net.tellavia.tailstechscombat.combat;

import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.item.RapierItem;

@EventBusSubscriber(modid = "tailstechs_combat")
public final class RapierAttributeManager {

    private RapierAttributeManager() {
    }

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        // Any other item keeps its modifiers untouched.
        if (!(event.getItemStack().getItem() instanceof RapierItem rapier)) {
            return;
        }

        // The player's base attack damage of 1 is added on top of this modifier.
        event.replaceModifier(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                        Item.BASE_ATTACK_DAMAGE_ID,
                        rapier.configuredAttackDamage() - 1.0D,
                        AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND);
        // Reusing the vanilla base IDs replaces the item's default modifiers instead of stacking
        // new ones. The configured speed is added to the player's base speed of 4, so -2.4 gives
        // 1.6.
        event.replaceModifier(Attributes.ATTACK_SPEED, new AttributeModifier(
                        Item.BASE_ATTACK_SPEED_ID,
                        CombatConfig.RAPIER_ATTACK_SPEED.get(),
                        AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND);
    }
}

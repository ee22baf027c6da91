/*
 * Handles client-side events: adds a stance's bonus text to effect tooltips, adds the Sharpness
 * bonus to a combat weapon's attack damage tooltip line, and routes attack and use key presses to
 * weapon abilities and the custom attack. Each client tick it first starts inspections for queued
 * key presses, then advances stamina and every combat animation in a fixed order, and after the
 * tick it keeps the warhammer smash's movement lock. Most input paths cancel the vanilla
 * interaction and hand control to one of the client animation classes.
 */
package net.tellavia.tailstechscombat.client;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.GatherEffectScreenTooltipsEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.tailstechscombat.combat.CombatEnchantments;
import net.tellavia.tailstechscombat.combat.LongswordWeapons;
import net.tellavia.tailstechscombat.effect.StanceStatusEffect;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.network.AttackIntentPayload;

@EventBusSubscriber(modid = "tailstechs_combat", value = Dist.CLIENT)
public final class CombatClientEvents {
    private CombatClientEvents() {
    }

    @SubscribeEvent
    public static void onEffectTooltip(GatherEffectScreenTooltipsEvent event) {
        if (event.getEffectInstance().getEffect().value() instanceof StanceStatusEffect stanceEffect) {
            // Inserts at index 1, just after the first line, or at 0 when the tooltip is empty.
            event.getTooltip().add(Math.min(1, event.getTooltip().size()),
                    stanceEffect.getBonusText().copy().withStyle(ChatFormatting.BLUE));
        }
    }

    /**
     * Adds the Sharpness bonus of 1 + 0.5 × (level - 1) to the attack damage
     * row of a combat weapon's tooltip, leaving all other arguments/styles
     * untouched.
     */
    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!LongswordWeapons.isCombatWeapon(stack)) return;
        int level = CombatEnchantments.level(stack, Enchantments.SHARPNESS);
        if (level <= 0) return;
        // Level 1 gives 1.0 and level 3 gives 2.0.
        double bonus = 1.0D + 0.5D * (level - 1);
        List<Component> tooltip = event.getToolTip();
        // Only the first line that contains the attack damage row is rewritten.
        for (int i = 0; i < tooltip.size(); i++) {
            Component replacement = includeSharpnessInAttackDamage(tooltip.get(i), bonus);
            if (replacement != null) {
                tooltip.set(i, replacement);
                return;
            }
        }
    }

    /**
     * Returns a rebuilt component whose attack damage value includes the bonus, or null if neither
     * this component nor any nested sibling is that row. The search is depth-first through the
     * siblings.
     */
    private static Component includeSharpnessInAttackDamage(Component component, double bonus) {
        if (component.getContents() instanceof TranslatableContents contents
                && contents.getKey().equals("attribute.modifier.equals.0")
                && containsAttackDamageName(contents.getArgs())) {
            // Cloned so the arguments of the original tooltip line stay unchanged.
            Object[] args = contents.getArgs().clone();
            try {
                // The first argument is read as the displayed total: "7" with a bonus of 2.0
                // becomes 9 in the attribute format. A non-numeric value leaves the line as it
                // was.
                double total = Double.parseDouble(args[0].toString());
                args[0] = ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(total + bonus);
            } catch (NumberFormatException ignored) {
                return null;
            }
            MutableComponent replacement = Component.translatable(contents.getKey(), args)
                    .withStyle(component.getStyle());
            // The siblings are copied onto the replacement so any text after the matched row is
            // kept.
            component.getSiblings().forEach(sibling -> replacement.append(sibling.copy()));
            return replacement;
        }

        for (int i = 0; i < component.getSiblings().size(); i++) {
            Component replacement = includeSharpnessInAttackDamage(component.getSiblings().get(i), bonus);
            if (replacement != null) {
                // plainCopy has no siblings, so they are appended again in order with the one at
                // index i swapped for its replacement.
                MutableComponent rebuilt = component.plainCopy().withStyle(component.getStyle());
                for (int j = 0; j < component.getSiblings().size(); j++) {
                    rebuilt.append(j == i ? replacement : component.getSiblings().get(j).copy());
                }
                return rebuilt;
            }
        }
        return null;
    }

    private static boolean containsAttackDamageName(Object[] args) {
        for (Object argument : args) {
            if (argument instanceof Component component
                    && component.getContents() instanceof TranslatableContents contents
                    && contents.getKey().equals("attribute.name.generic.attack_damage")) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onInteraction(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.getInstance();
        // A dead player's presses are ignored; with no player at all the checks below still run,
        // each guarded by its own null check.
        if (mc.player != null && !mc.player.isAlive()) return;
        // Any attack or use press ends a running inspection before it is handled.
        if (event.isAttack() || event.isUseItem()) ClientInspectAnimation.cancel();
        // With a shield equipped the use press goes through unchanged.
        if (event.isUseItem()
                && mc.player != null
                && LongswordWeapons.hasShieldEquipped(mc.player)) {
            return;
        }
        // A main-hand use press becomes an off-hand use when the off-hand ability is ready;
        // cancelling stops the main-hand use and its swing.
        if (event.isUseItem()
                && event.getHand() == InteractionHand.MAIN_HAND
                && offhandAbilityReady(mc)) {
            event.setSwingHand(false);
            mc.gameMode.useItem(mc.player, InteractionHand.OFF_HAND);
            event.setCanceled(true);
            return;
        }
        // The main hand's pass found the off-hand rapier not ready; its own pass may not use it.
        if (event.isUseItem()
                && event.getHand() == InteractionHand.OFF_HAND
                && mc.player != null
                && LongswordWeapons.isCombatWeapon(mc.player.getMainHandItem())
                && LongswordWeapons.isRapier(mc.player.getOffhandItem())) {
            event.setSwingHand(false);
            event.setCanceled(true);
            return;
        }
        // The warhammer and halberd abilities need an empty off-hand, while the club trick below
        // does not.
        if (event.isUseItem()
                && event.getHand() == InteractionHand.MAIN_HAND
                && mc.player != null
                && LongswordWeapons.heavyFamily(mc.player.getMainHandItem()) == HeavyWeaponItem.Family.WARHAMMER
                && mc.player.getOffhandItem().isEmpty()) {
            event.setSwingHand(false);
            event.setCanceled(true);
            ClientWarhammerSmashAnimation.start();
            return;
        }
        if (event.isUseItem()
                && event.getHand() == InteractionHand.MAIN_HAND
                && mc.player != null
                && LongswordWeapons.heavyFamily(mc.player.getMainHandItem()) == HeavyWeaponItem.Family.HALBERD
                && mc.player.getOffhandItem().isEmpty()) {
            event.setSwingHand(false);
            event.setCanceled(true);
            ClientHalberdHookAnimation.start();
            return;
        }
        if (event.isUseItem()
                && event.getHand() == InteractionHand.MAIN_HAND
                && mc.player != null
                && LongswordWeapons.heavyFamily(mc.player.getMainHandItem()) == HeavyWeaponItem.Family.CLUB) {
            event.setSwingHand(false);
            event.setCanceled(true);
            ClientClubTrickAnimation.start();
            return;
        }
        // With a combat weapon in the main hand the vanilla attack is always cancelled. No attack
        // starts during a warhammer smash or with no stamina left. A running club trick or
        // blocking guard is ended first, and an attack intent is sent only if a swing actually
        // starts.
        if (event.isAttack()
                && mc.player != null
                && LongswordWeapons.isCombatWeapon(mc.player.getMainHandItem())) {
            event.setSwingHand(false);
            event.setCanceled(true);
            if (ClientWarhammerSmashAnimation.active()) return;
            ClientClubTrickAnimation.cancel();
            if (ClientGuardAnimation.preventsAttack()) {
                ClientGuardAnimation.cancelForAttack();
            }
            if (ClientStaminaState.get() <= 0f) return;
            if (ClientAttackAnimation.start()) {
                PacketDistributor.sendToServer(
                        new AttackIntentPayload(ClientAttackAnimation.swing()));
            }
        }
    }

    private static boolean offhandAbilityReady(Minecraft mc) {
        // An off-hand longsword is always ready; an off-hand rapier also needs stamina above zero
        // and its item off cooldown.
        if (mc.player == null || mc.gameMode == null
                || !LongswordWeapons.isCombatWeapon(mc.player.getMainHandItem())) return false;
        ItemStack offhand = mc.player.getOffhandItem();
        if (LongswordWeapons.isLongsword(offhand)) return true;
        return LongswordWeapons.isRapier(offhand)
                && ClientStaminaState.get() > 0f
                && !mc.player.getCooldowns().isOnCooldown(offhand.getItem());
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        // Drains every queued press; start refuses while an inspection is running, so extra
        // presses in one tick do nothing.
        while (CombatKeyMappings.INSPECT.consumeClick()) {
            ClientInspectAnimation.start();
        }
        // Stamina is updated before the animations tick, and the inspect tick runs after the
        // others, so it sees their current active state in the same tick.
        ClientCombatHitboxDebug.beginTick();
        ClientStaminaState.animate();
        ClientStaminaState.tickRegeneration();
        ClientGuardAnimation.tick();
        ClientAttackAnimation.tick();
        ClientClubTrickAnimation.tick();
        ClientHalberdHookAnimation.tick();
        ClientWarhammerSmashAnimation.tick();
        ClientInspectAnimation.tick();
        ClientSwordSweep.tick();
    }

    @SubscribeEvent
    public static void onClientTickPost(ClientTickEvent.Post event) {
        // Runs after the rest of the tick.
        ClientWarhammerSmashAnimation.maintainMovementLock();
    }
}

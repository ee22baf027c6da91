/*
 * Mod entry point. The constructor registers the common config file, attaches the item, mob-effect
 * and particle registers to the mod bus, and adds listeners for payload registration and creative
 * tab contents. The static fields queue entries through supplier lambdas: weapon() runs only when
 * the item register calls a supplier, and stance() queues its effect at class load but builds it
 * later. weapon() turns the tooltip damage and speed into main-hand attribute modifiers, and each
 * stance effect adds 20% of one attribute's base value.
 */
package net.tellavia.tailstechscombat;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.tellavia.tailstechscombat.config.CombatConfig;
import net.tellavia.tailstechscombat.effect.StanceStatusEffect;
import net.tellavia.tailstechscombat.init.TailstechsCombatModParticles;
import net.tellavia.tailstechscombat.item.CombatLongswordItem;
import net.tellavia.tailstechscombat.item.HeavyWeaponItem;
import net.tellavia.tailstechscombat.item.RapierItem;
import net.tellavia.tailstechscombat.item.WeaponMaterial;
import net.tellavia.tailstechscombat.network.AttackHitPayload;
import net.tellavia.tailstechscombat.network.AttackIntentPayload;
import net.tellavia.tailstechscombat.network.InspectAnimationPayload;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Entry point: config, items, stance effects, particle type, payloads and creative tab entries. */
@Mod(TailstechsCombatMod.MOD_ID)
public final class TailstechsCombatMod {
    public static final String MOD_ID = "tailstechs_combat";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, MOD_ID);

    /**
     * Tooltip shows 7 damage and 1.4 speed, so weapon() stores modifiers of +6 damage and -2.6
     * speed.
     */
    public static final DeferredItem<Item> LONGSWORD = ITEMS.register("longsword", () -> new CombatLongswordItem(weapon(7.0D, 1.4D), WeaponMaterial.IRON));
    public static final DeferredItem<Item> MITHRIL_LONGSWORD = ITEMS.register("mithril_longsword", () -> new CombatLongswordItem(weapon(8.0D, 1.4D), WeaponMaterial.MITHRIL));
    // RapierAttributeManager replaces the rapier's values with the configured ones.
    public static final DeferredItem<Item> RAPIER = ITEMS.register("rapier", () -> new RapierItem(weapon(4.0D, 1.6D), WeaponMaterial.IRON));
    /**
     * Same numbers as the iron rapier; only the WeaponMaterial differs.
     */
    public static final DeferredItem<Item> MITHRIL_RAPIER = ITEMS.register("mithril_rapier", () -> new RapierItem(weapon(4.0D, 1.6D), WeaponMaterial.MITHRIL));
    public static final DeferredItem<Item> CLUB = ITEMS.register("club", () -> new HeavyWeaponItem(weapon(6.0D, 1.2D), HeavyWeaponItem.Family.CLUB, WeaponMaterial.IRON));
    public static final DeferredItem<Item> MITHRIL_CLUB = ITEMS.register("mithril_club", () -> new HeavyWeaponItem(weapon(7.0D, 1.2D), HeavyWeaponItem.Family.CLUB, WeaponMaterial.MITHRIL));
    /**
     * The warhammer shows 9 damage and 0.8 speed, giving modifiers of +8 and -3.2; it is the
     * slowest weapon registered here.
     */
    public static final DeferredItem<Item> WARHAMMER = ITEMS.register("warhammer", () -> new HeavyWeaponItem(weapon(9.0D, 0.8D), HeavyWeaponItem.Family.WARHAMMER, WeaponMaterial.IRON));
    public static final DeferredItem<Item> HALBERD = ITEMS.register("halberd", () -> new HeavyWeaponItem(weapon(9.0D, 1.0D), HeavyWeaponItem.Family.HALBERD, WeaponMaterial.IRON));

    /**
     * Dual stance raises attack speed and riposte stance raises attack damage, each by 20% of the
     * attribute's base value.
     */
    public static final DeferredHolder<MobEffect, MobEffect> DUAL_STANCE = stance("dual_stance", 0x9FC3E7, Attributes.ATTACK_SPEED);
    public static final DeferredHolder<MobEffect, MobEffect> RIPOSTE_STANCE = stance("riposte_stance", 0xE7C39F, Attributes.ATTACK_DAMAGE);

    /**
     * Each register must be attached to the mod bus during construction so that its entries are
     * added when the registry events fire.
     */
    public TailstechsCombatMod(IEventBus modBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, CombatConfig.SPEC, "tailstechs_combat.toml");
        ITEMS.register(modBus);
        MOB_EFFECTS.register(modBus);
        TailstechsCombatModParticles.PARTICLE_TYPES.register(modBus);
        modBus.addListener(this::addCreativeItems);
        modBus.addListener(this::registerPayloads);
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    /** +20% of the attribute's base value, as the bonus line says. */
    private static DeferredHolder<MobEffect, MobEffect> stance(String name, int color, Holder<Attribute> attribute) {
        // The modifier id becomes tailstechs_combat:effect.<name>, so the two stances never share
        // an id; with a base attack speed of 4.0 the dual stance adds 0.8.
        return MOB_EFFECTS.register(name, () -> new StanceStatusEffect(color, Component.translatable("effect." + MOD_ID + "." + name + ".bonus"))
                .addAttributeModifier(attribute, id("effect." + name), 0.2D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }

    /** Tooltip totals, less the player's base 1 damage and 4 speed, as vanilla weapons do. */
    private static Item.Properties weapon(double damage, double speed) {
        // Uses the vanilla base-damage and base-speed modifier ids, so the tooltip adds them to
        // the player's base values; for example damage 7 becomes +6, shown as 7. The modifiers
        // apply only in the main hand, and the item does not stack.
        return new Item.Properties().stacksTo(1).attributes(ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, damage - 1.0D,
                        AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(Item.BASE_ATTACK_SPEED_ID, speed - 4.0D,
                        AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .build());
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // "1" is the network version string for this mod's payloads.
        PayloadRegistrar registrar = event.registrar("1");
        // The attack intent and hit payloads go from client to server only; the inspect animation
        // payload is sent both ways.
        registrar.playToServer(AttackIntentPayload.TYPE, AttackIntentPayload.STREAM_CODEC, AttackIntentPayload::handle);
        registrar.playToServer(AttackHitPayload.TYPE, AttackHitPayload.STREAM_CODEC, AttackHitPayload::handle);
        registrar.playBidirectional(InspectAnimationPayload.TYPE, InspectAnimationPayload.STREAM_CODEC, InspectAnimationPayload::handle);
    }

    private void addCreativeItems(BuildCreativeModeTabContentsEvent event) {
        // Adds every item in the item register to the combat tab only, in registration order.
        if (event.getTabKey() == CreativeModeTabs.COMBAT) {
            ITEMS.getEntries().forEach(item -> event.accept(item.get()));
        }
    }
}

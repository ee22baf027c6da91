/*
 * Registers the mod's entity types, items and menu type through deferred registers, and in the
 * constructor attaches those registers, the common config and three event listeners to the mod
 * event bus. The static holders exist as soon as the class loads, but their suppliers only run
 * when the registers fire during registry setup. Reading any holder with get() before that point
 * fails. The listeners add entity attributes, place the four items in creative tabs and declare
 * three client-to-server network payloads.
 */
package net.tellavia.submarines;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.tellavia.submarines.config.SeamothConfig;
import net.tellavia.submarines.entity.SeamothEntity;
import net.tellavia.submarines.entity.TorpedoEntity;
import net.tellavia.submarines.item.SeamothItem;
import net.tellavia.submarines.network.FireTorpedoPayload;
import net.tellavia.submarines.network.OpenSeamothInventoryPayload;
import net.tellavia.submarines.network.SeamothControlPayload;
import net.tellavia.submarines.world.inventory.SeamothMenu;

@Mod(TellaviaSubmarines.MOD_ID)
public final class TellaviaSubmarines {
    public static final String MOD_ID = "tellavia_submarines";
    public static final String VERSION = "0.1.0";

    /**
     * Each register only collects suppliers under the MOD_ID namespace; nothing is created until
     * it is registered on the mod bus in the constructor.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, MOD_ID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, MOD_ID);

    /**
     * The hitbox is roughly 2.70 wide by 1.90 tall. The client tracks it from 10 chunks away, and
     * updateInterval(1) sends position updates every tick so the ridden vehicle stays smooth for
     * other players.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SeamothEntity>> SEAMOTH = ENTITIES.register("seamoth",
            () -> EntityType.Builder.of(SeamothEntity::new, MobCategory.MISC)
                    .sized(2.7024999F, 1.8974999F)
                    .clientTrackingRange(10)
                    .updateInterval(1)
                    .build("seamoth"));

    /**
     * The torpedo uses a small 0.35 cube hitbox with per-tick updates, and is tracked from
     * slightly farther away than the seamoth.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TorpedoEntity>> TORPEDO = ENTITIES.register("torpedo",
            () -> EntityType.Builder.<TorpedoEntity>of(TorpedoEntity::new, MobCategory.MISC)
                    .sized(0.35F, 0.35F)
                    .clientTrackingRange(12)
                    .updateInterval(1)
                    .build("torpedo"));

    /**
     * Only the seamoth item uses a custom item class, and it does not stack; the other three are
     * plain items.
     */
    public static final DeferredItem<Item> SEAMOTH_ITEM = ITEMS.register("seamoth",
            () -> new SeamothItem(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<Item> POWER_CELL = ITEMS.register("power_cell",
            () -> new Item(new Item.Properties().stacksTo(16)));
    public static final DeferredItem<Item> ZINC_SHEET = ITEMS.register("zinc_sheet",
            () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> TORPEDO_ITEM = ITEMS.register("torpedo",
            () -> new Item(new Item.Properties().stacksTo(16)));

    /**
     * IMenuTypeExtension.create takes a factory that also receives the extra buffer data sent when
     * the menu opens, so SeamothMenu::new must match that buffer-taking constructor.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SeamothMenu>> SEAMOTH_MENU = MENUS.register("seamoth",
            () -> IMenuTypeExtension.create(SeamothMenu::new));

    public TellaviaSubmarines(IEventBus modBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, SeamothConfig.SPEC, "tellavia_submarines.toml");
        // Without attaching each register to the mod bus, its entries would never be created and
        // every holder above would stay unresolved.
        ENTITIES.register(modBus);
        ITEMS.register(modBus);
        MENUS.register(modBus);
        // addListener infers the event type from the parameter of the referenced method.
        modBus.addListener(SeamothEntity::registerAttributes);
        modBus.addListener(this::addCreativeItems);
        modBus.addListener(this::registerPayloads);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The string "1" is the protocol version of this payload channel; a peer that reports a
        // different version is refused.
        PayloadRegistrar registrar = event.registrar("1");
        // All three payloads are playToServer: the client encodes them with the stream codec, and
        // the server decodes them and hands them to the payload's static handle method.
        registrar.playToServer(
                SeamothControlPayload.TYPE,
                SeamothControlPayload.STREAM_CODEC,
                (payload, context) -> SeamothControlPayload.handle(payload, context));
        registrar.playToServer(
                FireTorpedoPayload.TYPE,
                FireTorpedoPayload.STREAM_CODEC,
                (payload, context) -> FireTorpedoPayload.handle(payload, context));
        registrar.playToServer(
                OpenSeamothInventoryPayload.TYPE,
                OpenSeamothInventoryPayload.STREAM_CODEC,
                (payload, context) -> OpenSeamothInventoryPayload.handle(payload, context));
    }

    private void addCreativeItems(BuildCreativeModeTabContentsEvent event) {
        // Each event carries one tab key, so the seamoth item lands in the spawn-egg tab and the
        // remaining three items in the ingredients tab.
        if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            event.accept(SEAMOTH_ITEM);
        }
        if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
            event.accept(POWER_CELL);
            event.accept(ZINC_SHEET);
            event.accept(TORPEDO_ITEM);
        }
    }
}

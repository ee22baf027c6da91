// Stand-in for the host: the start (server, client, both mods, the small world) and the typed commands that stand in for keyboard, mouse and hands.
package net.minecraft.client.main;

import java.io.*;
import java.lang.reflect.RecordComponent;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

import net.minecraft.client.*;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Console {
    private static final Path SAVE = Path.of("saves", "world.dat");
    private final Map<String, Command> commands = new LinkedHashMap<>();
    private final Minecraft minecraft;
    private final IntegratedServer server;
    private PrintWriter out;

    private Console(Minecraft minecraft, IntegratedServer server) {
        this.minecraft = minecraft;
        this.server = server;
        addCommands();
    }

    public static void main(String[] args) throws Exception {
        Console console = start(new PrintWriter(System.out, true));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.print("> ");
        System.out.flush();
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.trim().equals("quit")) return;
            System.out.print(console.execute(line));
            System.out.print("> ");
            System.out.flush();
        }
    }

    public static Console start(PrintWriter banner) throws Exception {
        EntityType<Player> player = register("player", EntityType.Builder.<Player>of((type, level) -> null, MobCategory.MISC)
                .sized(0.6F, 1.8F).eyeHeight(1.62F).vehicleAttachment(Player.DEFAULT_VEHICLE_ATTACHMENT).clientTrackingRange(32));
        register("item", EntityType.Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(6));
        EntityType<Zombie> zombie = register("zombie", EntityType.Builder.of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
        DefaultAttributes.put(player, Player.createAttributes().build());
        DefaultAttributes.put(zombie, Zombie.createAttributes().build());
        Items.AIR.asItem();
        IntegratedServer server = new IntegratedServer();
        ClientLevel clientLevel = new ClientLevel();
        Minecraft minecraft = new Minecraft(clientLevel);

        ModLoader.loadMods(Path.of("config"));
        for (Registry<?> registry : List.of(BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.PARTICLE_TYPE, BuiltInRegistries.ITEM,
                BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.MENU, BuiltInRegistries.ENCHANTMENT)) {
            ModLoader.postToModBuses(new RegisterEvent(registry));
        }
        ModLoader.postToModBuses(new EntityAttributeCreationEvent());
        Map<String, List<String>> tabs = new LinkedHashMap<>();
        for (var tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            ModLoader.postToModBuses(event);
            if (!event.getEntries().isEmpty()) tabs.put(tab.location().toString(), event.getEntries().stream().map(stack -> stack.getItem().toString()).toList());
        }
        ModLoader.postToModBuses(new RegisterPayloadHandlersEvent());
        ModLoader.postToModBuses(new RegisterKeyMappingsEvent(minecraft.options.keyMappings));
        ModLoader.postToModBuses(new RegisterParticleProvidersEvent(minecraft.particleEngine));
        List<String> clientLines = EntityRenderers.registerClient(ModLoader::postToModBuses);

        ServerLevel level = server.overworld();
        ServerPlayer dev = new ServerPlayer(player, level, "Dev");
        dev.moveTo(-3.0D, 64.0D, 8.0D, -90.0F, 0.0F);
        server.addPlayer(dev);
        ServerPlayer alex = new ServerPlayer(player, level, "Alex");
        alex.moveTo(-3.0D, 64.0D, 11.0D, -90.0F, 0.0F);
        server.addPlayer(alex);
        LocalPlayer local = new LocalPlayer(player, clientLevel, "Dev");
        local.setId(dev.getId());
        local.moveTo(dev.getX(), dev.getY(), dev.getZ(), dev.getYRot(), dev.getXRot());
        clientLevel.addFreshEntity(local);
        minecraft.player = local;
        server.sync(minecraft);

        banner.println("Mods: " + String.join(", ", ModLoader.getMods().stream().map(mod -> mod.getModId()).toList()));
        printRegistry(banner, "Entity types", BuiltInRegistries.ENTITY_TYPE);
        printRegistry(banner, "Items", BuiltInRegistries.ITEM);
        printRegistry(banner, "Menus", BuiltInRegistries.MENU);
        printRegistry(banner, "Effects", BuiltInRegistries.MOB_EFFECT);
        printRegistry(banner, "Particle types", BuiltInRegistries.PARTICLE_TYPE);
        banner.println("Payloads: " + PayloadRegistrar.PAYLOADS.keySet());
        banner.println("Key mappings: " + minecraft.options.keyMappings.stream().map(KeyMapping::getName).toList());
        tabs.forEach((tab, items) -> banner.println("Creative tab " + tab + ": " + items));
        clientLines.forEach(banner::println);
        banner.println("World: stone floor with its top at y=" + Level.FLOOR_Y + "; a water pool x and z " + Level.POOL_MIN + ".." + Level.POOL_MAX
                + ", water y " + Level.POOL_BOTTOM + ".." + Level.FLOOR_Y + " (surface at y=63.89); a stone wall at x=" + Level.WALL_X
                + ", z -4..4, y 64..66.");
        banner.println("Players: Dev (you) at -3 64 8 facing the pool (+X), Alex at -3 64 11. Type help for the commands.");
        banner.flush();
        return new Console(minecraft, server);
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), builder.build(name));
    }

    private static void printRegistry(PrintWriter out, String title, Registry<?> registry) {
        List<String> ids = registry.entries().keySet().stream().filter(id -> !id.getNamespace().equals("minecraft")).map(Object::toString).toList();
        if (!ids.isEmpty()) out.println(title + ": " + ids);
    }

    public String execute(String line) {
        StringWriter text = new StringWriter();
        out = new PrintWriter(text);
        String[] words = line.trim().split("\\s+");
        Command command = commands.get(words[0].toLowerCase(Locale.ROOT));
        try {
            if (words[0].isEmpty()) return "";
            if (command == null) out.println("Unknown command " + words[0] + "; type help");
            else command.run(words);
        } catch (Exception exception) {
            out.println("Error: " + exception);
        }
        out.flush();
        return text.toString();
    }

    private void add(String usage, Command command) {
        commands.put(usage.split(" ")[0], command);
        usages.add(usage);
    }

    private final List<String> usages = new ArrayList<>();

    private void addCommands() {
        add("help", words -> usages.forEach(out::println));
        add("tick [n]", words -> {
            int count = words.length > 1 ? Integer.parseInt(words[1]) : 1;
            for (int i = 0; i < count; i++) minecraft.tick();
            out.println("Ticked " + count + (count == 1 ? " time" : " times"));
        });
        add("key <mapping> down|up", words -> {
            mapping(words[1]).setDown(words[2].equals("down"));
            out.println(words[1] + " " + words[2]);
        });
        add("press <mapping>", words -> {
            KeyMapping mapping = mapping(words[1]);
            mapping.setDown(true);
            minecraft.tick();
            mapping.setDown(false);
            out.println("Pressed " + words[1] + " (one tick)");
        });
        add("look <yaw> <pitch>", words -> {
            LocalPlayer player = minecraft.player;
            player.setYRot(Float.parseFloat(words[1]));
            player.setXRot(Math.max(-90.0F, Math.min(90.0F, Float.parseFloat(words[2]))));
            player.yRotO = player.getYRot();
            player.xRotO = player.getXRot();
            out.println("Looking at yaw " + player.getYRot() + ", pitch " + player.getXRot());
        });
        add("tp <x> <y> <z>", words -> {
            double x = Double.parseDouble(words[1]);
            double y = Double.parseDouble(words[2]);
            double z = Double.parseDouble(words[3]);
            for (Player player : List.of(minecraft.player, localServerPlayer())) {
                player.stopRiding();
                player.moveTo(x, y, z, player.getYRot(), player.getXRot());
                player.setDeltaMovement(0.0D, 0.0D, 0.0D);
            }
            out.println("Teleported to " + x + " " + y + " " + z);
        });
        add("hold <item> [count]", words -> setHand(words, true));
        add("offhand <item> [count]", words -> setHand(words, false));
        add("give <item> [count]", words -> {
            ItemStack stack = stack(words);
            String text = stack.toString();
            localServerPlayer().getInventory().add(stack);
            sync();
            out.println("Gave " + text);
        });
        add("spawn <entity> <x> <y> <z>", words -> {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(words[1]));
            Entity entity = type == null ? null : type.create(server.overworld());
            if (entity == null) throw new IllegalArgumentException("No spawnable entity " + words[1]);
            entity.moveTo(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0.0F, 0.0F);
            server.overworld().addFreshEntity(entity);
            sync();
            out.println("Spawned " + type + " with id " + entity.getId());
        });
        add("hurt <entity id> <amount> [<attacker id>]", words -> {
            Entity target = server.overworld().getEntity(Integer.parseInt(words[1]));
            Entity attacker = words.length > 3 ? server.overworld().getEntity(Integer.parseInt(words[3])) : null;
            var source = attacker instanceof Player player ? target.damageSources().playerAttack(player)
                    : attacker instanceof LivingEntity living ? target.damageSources().mobAttack(living) : target.damageSources().generic();
            boolean hurt = target.hurt(source, Float.parseFloat(words[2]));
            sync();
            out.println(hurt ? "Hurt " + describe(target) : "No damage taken by " + target.getType() + " " + target.getId());
        });
        add("status", words -> status());
        add("render [file.png]", words -> out.print(minecraft.gameRenderer.renderFrame(words.length > 1 ? words[1] : "frame.png")));
        add("mouse <x> <y>", words -> {
            minecraft.gameRenderer.mouseX = Integer.parseInt(words[1]);
            minecraft.gameRenderer.mouseY = Integer.parseInt(words[2]);
            out.println("Mouse at " + words[1] + " " + words[2]);
        });
        add("click <slot> [shift]", words -> {
            if (minecraft.player.containerMenu == null) throw new IllegalStateException("No menu is open");
            int slot = Integer.parseInt(words[1]);
            ClickType type = words.length > 2 && words[2].equals("shift") ? ClickType.QUICK_MOVE : ClickType.PICKUP;
            Connection.queueToServer(() -> {
                ServerPlayer player = localServerPlayer();
                if (player.containerMenu != null) player.containerMenu.clicked(slot, 0, type, player);
            });
            minecraft.tick();
            out.println("Clicked slot " + slot + (type == ClickType.QUICK_MOVE ? " with shift" : ""));
        });
        add("close", words -> {
            minecraft.setScreen(null);
            minecraft.tick();
            out.println("Closed the screen");
        });
        add("send <player> <payload id> <args...>", words -> send(words));
        add("save", words -> save());
        add("load", words -> load());
        add("quit", words -> out.println("Bye"));
    }

    private KeyMapping mapping(String name) {
        return minecraft.options.keyMappings.stream().filter(mapping -> mapping.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No key mapping " + name));
    }

    private ServerPlayer localServerPlayer() {
        return server.getPlayer(minecraft.player.getId());
    }

    private void sync() {
        server.sync(minecraft);
    }

    private static ItemStack stack(String[] words) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(words[1]));
        if (item == null) throw new IllegalArgumentException("No item " + words[1]);
        return new ItemStack(item, words.length > 2 ? Integer.parseInt(words[2]) : 1);
    }

    private void setHand(String[] words, boolean mainHand) {
        ItemStack stack = words[1].equals("empty") ? ItemStack.EMPTY : stack(words);
        localServerPlayer().setItemInHand(mainHand ? net.minecraft.world.InteractionHand.MAIN_HAND : net.minecraft.world.InteractionHand.OFF_HAND, stack);
        sync();
        out.println((mainHand ? "Holding " : "Off hand: ") + (stack.isEmpty() ? "nothing" : stack.toString()));
    }

    private void send(String[] words) throws Exception {
        ServerPlayer sender = server.getPlayerByName(words[1]);
        ResourceLocation id = ResourceLocation.parse(words[2]);
        if (sender == null) throw new IllegalArgumentException("No player " + words[1]);
        for (String name : ModLoader.getModClasses()) {
            if (name.contains(".mixin.")) continue;
            Class<?> type = Class.forName(name, false, Console.class.getClassLoader());
            if (!type.isRecord() || !CustomPacketPayload.class.isAssignableFrom(type)) continue;
            type = Class.forName(name, true, Console.class.getClassLoader());
            if (!(type.getField("TYPE").get(null) instanceof CustomPacketPayload.Type<?> payloadType) || !payloadType.id().equals(id)) continue;
            RecordComponent[] components = type.getRecordComponents();
            Object[] values = new Object[components.length];
            Class<?>[] types = new Class<?>[components.length];
            for (int i = 0; i < components.length; i++) {
                types[i] = components[i].getType();
                String word = words[3 + i];
                values[i] = types[i] == int.class ? Integer.parseInt(word) : types[i] == float.class ? Float.parseFloat(word)
                        : types[i] == double.class ? Double.parseDouble(word) : types[i] == boolean.class ? Boolean.parseBoolean(word) : word;
            }
            Connection.send((CustomPacketPayload) type.getDeclaredConstructor(types).newInstance(values), true, sender);
            minecraft.tick();
            out.println("Sent " + id + " from " + sender.getScoreboardName());
            return;
        }
        throw new IllegalArgumentException("No payload " + id);
    }

    private void save() throws Exception {
        ListTag entities = new ListTag();
        for (Entity entity : server.overworld().getAllEntities()) {
            CompoundTag tag = new CompoundTag();
            if (entity.save(tag)) entities.add(tag);
        }
        Files.createDirectories(SAVE.getParent());
        try (DataOutputStream output = new DataOutputStream(Files.newOutputStream(SAVE))) {
            entities.write(output);
        }
        out.println("Saved " + entities.size() + " entities to " + SAVE);
    }

    private void load() throws Exception {
        ListTag entities;
        try (DataInputStream input = new DataInputStream(Files.newInputStream(SAVE))) {
            entities = (ListTag) Tag.read(Tag.TAG_LIST, input);
        }
        for (Entity entity : server.overworld().getAllEntities()) {
            if (!(entity instanceof Player)) entity.discard();
        }
        for (int i = 0; i < entities.size(); i++) {
            CompoundTag tag = entities.getCompound(i);
            Entity entity = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(tag.getString("id"))).create(server.overworld());
            entity.load(tag);
            server.overworld().addFreshEntity(entity);
        }
        server.overworld().tickEntities();
        sync();
        out.println("Loaded " + entities.size() + " entities from " + SAVE);
    }

    private void status() {
        LocalPlayer player = minecraft.player;
        out.println("You: " + describe(player) + " air " + player.getAirSupply() + "/" + player.getMaxAirSupply()
                + " pose " + player.getPose() + " crouching " + player.isCrouching()
                + " vehicle " + (player.getVehicle() == null ? "none" : player.getVehicle().getType() + " " + player.getVehicle().getId()));
        out.println("  main hand " + player.getMainHandItem() + ", off hand " + player.getOffhandItem());
        for (Entity entity : server.overworld().getAllEntities()) {
            StringBuilder line = new StringBuilder("Entity ").append(describe(entity));
            if (!entity.getPassengers().isEmpty()) line.append(" passengers ").append(entity.getPassengers().stream().map(Entity::getId).toList());
            line.append(" data ").append(entity.getEntityData().values());
            if (entity instanceof ItemEntity item) line.append(" item ").append(item.getItem());
            out.println(line);
        }
        if (player.containerMenu != null) {
            out.println("Open menu " + player.containerMenu.getType() + " (screen " + (minecraft.screen instanceof AbstractContainerScreen<?> ? minecraft.screen.getTitle().getString() : "none") + "):");
            for (var slot : player.containerMenu.slots) {
                if (slot.hasItem()) out.println("  slot " + slot.index + ": " + slot.getItem());
            }
            if (!player.containerMenu.getCarried().isEmpty()) out.println("  carried " + player.containerMenu.getCarried());
        }
        Component overlay = minecraft.gui.getOverlayMessage();
        out.println("Overlay message: " + (overlay == null ? "none" : overlay.getString()));
        out.println("Particles: " + minecraft.particleEngine.countByType());
    }

    private static String describe(Entity entity) {
        StringBuilder text = new StringBuilder().append(entity.getId()).append(' ').append(entity.getType())
                .append(String.format(Locale.ROOT, " at %.2f %.2f %.2f rot %.1f %.1f", entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot()));
        if (entity instanceof LivingEntity living) text.append(String.format(Locale.ROOT, " health %.2f/%.2f", living.getHealth(), living.getMaxHealth()));
        if (entity.hasCustomName()) text.append(" named ").append(entity.getCustomName().getString());
        return text.toString();
    }

    @FunctionalInterface
    private interface Command {
        void run(String[] words) throws Exception;
    }
}

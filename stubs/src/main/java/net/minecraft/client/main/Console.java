// Stand-in for the host: the start (server, client, the mods, the small world) and the typed commands that stand in for keys, mouse and hands.
package net.minecraft.client.main;

import java.io.*;
import java.lang.reflect.RecordComponent;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

import net.minecraft.client.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Console {
	private static final Path SAVE = Path.of("saves", "world.dat");
	private final Map<String, Command> commands = new LinkedHashMap<>();
	private final List<String> usages = new ArrayList<>();
	private final Minecraft minecraft = Minecraft.getInstance();
	private final IntegratedServer server = IntegratedServer.get();
	private PrintWriter out;

	public static void main(String[] args) throws Exception {
		Console console = start(new PrintWriter(System.out, true));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = ""; line != null && !line.trim().equals("quit"); line = in.readLine()) {
			System.out.print(console.execute(line) + "> ");
			System.out.flush();
		}
	}

	/** Starts the server, the client and every mod on the class path, and prints what was registered and the world. */
	public static Console start(PrintWriter banner) throws Exception {
		// Minecraft's player type also sets noSave, noSummon and an update interval of 2, which
		// this builder leaves out.
		EntityType<Player> player = register("player", EntityType.Builder.<Player>of((type, level) -> null, MobCategory.MISC)
				.sized(0.6F, 1.8F).eyeHeight(1.62F).vehicleAttachment(Player.DEFAULT_VEHICLE_ATTACHMENT).clientTrackingRange(32));
		// Minecraft's item type also sets an update interval of 20 ticks.
		register("item", EntityType.Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(6));
		// Minecraft's zombie type also sets an eye height of 1.74 and rider offsets.
		EntityType<Zombie> zombie = register("zombie", EntityType.Builder.of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).clientTrackingRange(8));
		DefaultAttributes.put(player, Player.createAttributes().build());
		DefaultAttributes.put(zombie, Zombie.createAttributes().build());
		Items.AIR.asItem();
		Enchantments.bootstrap();
		IntegratedServer server = new IntegratedServer();
		ClientLevel clientLevel = new ClientLevel();
		Minecraft minecraft = new Minecraft(clientLevel);

		ModLoader.loadMods(Path.of("config"));
		for (Registry<?> registry : List.of(BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.PARTICLE_TYPE, BuiltInRegistries.ITEM,
				BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.MENU, BuiltInRegistries.ENCHANTMENT)) ModLoader.postToModBuses(new RegisterEvent(registry));
		ModLoader.postToModBuses(new EntityAttributeCreationEvent());
		List<String> lines = new ArrayList<>();
		for (var tab : CreativeModeTabs.ALL) {
			var event = new BuildCreativeModeTabContentsEvent(tab);
			ModLoader.postToModBuses(event);
			if (!event.getEntries().isEmpty()) lines.add("Creative tab " + tab.location() + ": " + event.getEntries().stream().map(stack -> stack.getItem().toString()).toList());
		}
		ModLoader.postToModBuses(new RegisterPayloadHandlersEvent());
		ModLoader.postToModBuses(new RegisterKeyMappingsEvent(minecraft.options.keyMappings));
		ModLoader.postToModBuses(new RegisterParticleProvidersEvent(minecraft.particleEngine));
		lines.addAll(EntityRenderers.registerClient(ModLoader::postToModBuses));

		for (String name : List.of("Dev", "Alex")) {
			ServerPlayer added = new ServerPlayer(player, server.overworld(), name);
			added.moveTo(-3.0D, 64.0D, name.equals("Dev") ? 8.0D : 11.0D, -90.0F, 0.0F);
			server.addPlayer(added);
		}
		ServerPlayer dev = server.getPlayerByName("Dev");
		minecraft.player = new LocalPlayer(player, clientLevel, "Dev");
		minecraft.player.setId(dev.getId());
		minecraft.player.moveTo(dev.getX(), dev.getY(), dev.getZ(), dev.getYRot(), dev.getXRot());
		clientLevel.addFreshEntity(minecraft.player);
		server.sync(minecraft);

		banner.println("Mods: " + ModLoader.getMods().stream().map(mod -> mod.getModId()).toList());
		Object[] shown = {"Entity types", BuiltInRegistries.ENTITY_TYPE, "Items", BuiltInRegistries.ITEM, "Menus", BuiltInRegistries.MENU,
				"Effects", BuiltInRegistries.MOB_EFFECT, "Particle types", BuiltInRegistries.PARTICLE_TYPE};
		for (int i = 0; i < shown.length; i += 2) banner.println(shown[i] + ": "
				+ ((Registry<?>) shown[i + 1]).entries().keySet().stream().filter(id -> !id.getNamespace().equals("minecraft")).toList());
		banner.println("Payloads: " + PayloadRegistrar.PAYLOADS.keySet());
		banner.println("Key mappings: " + minecraft.options.keyMappings.stream().map(KeyMapping::getName).toList());
		lines.forEach(banner::println);
		banner.println("World: stone floor, top at y=64; a water pool x and z " + Level.POOL_MIN + ".." + Level.POOL_MAX + ", water y "
				+ Level.POOL_BOTTOM + ".." + Level.FLOOR_Y + " (surface 63.89); a stone wall at x=" + Level.WALL_X + ", z -4..4, y 64..66.");
		banner.println("Players: Dev (you) at -3 64 8 facing the pool (+X), Alex at -3 64 11. Type help for the commands.");
		banner.flush();
		return new Console();
	}

	private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
		return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), builder.build(name));
	}

	public String execute(String line) {
		StringWriter text = new StringWriter();
		out = new PrintWriter(text);
		String[] words = line.trim().split("\\s+");
		try {
			if (!words[0].isEmpty()) commands.getOrDefault(words[0], w -> out.println("Unknown command " + w[0] + "; type help")).run(words);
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

	private Console() {
		add("help", words -> usages.forEach(out::println));
		add("tick [n]", words -> {
			for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) minecraft.tick();
			out.println("Ticked");
		});
		add("key <mapping> down|up", words -> {
			mapping(words[1]).setDown(words[2].equals("down"));
			out.println(words[1] + " " + words[2]);
		});
		add("press <mapping>", words -> {
			mapping(words[1]).setDown(true);
			minecraft.tick();
			mapping(words[1]).setDown(false);
			out.println("Pressed " + words[1] + " for one tick");
		});
		add("look <yaw> <pitch>", words -> {
			LocalPlayer player = minecraft.player;
			player.setYRot(Float.parseFloat(words[1]));
			player.setXRot(Mth.clamp(Float.parseFloat(words[2]), -90.0F, 90.0F));
			player.yRotO = player.getYRot();
			player.xRotO = player.getXRot();
			out.println("Looking at yaw " + player.getYRot() + ", pitch " + player.getXRot());
		});
		add("tp <x> <y> <z>", words -> {
			for (Player player : List.of(minecraft.player, localServerPlayer())) {
				player.stopRiding();
				player.moveTo(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), player.getYRot(), player.getXRot());
				player.setDeltaMovement(0.0D, 0.0D, 0.0D);
			}
			out.println("Teleported to " + minecraft.player.position());
		});
		add("hold <item> [count]", words -> setHand(words, InteractionHand.MAIN_HAND));
		add("offhand <item> [count]", words -> setHand(words, InteractionHand.OFF_HAND));
		add("give <item> [count]", words -> {
			ItemStack stack = stack(words);
			out.println("Gave " + stack);
			localServerPlayer().getInventory().add(stack);
			server.sync(minecraft);
		});
		add("enchant <enchantment> <level>", words -> {
			ItemStack stack = localServerPlayer().getMainHandItem();
			stack.enchant(Holder.direct(BuiltInRegistries.ENCHANTMENT.get(ResourceLocation.parse(words[1]))), Integer.parseInt(words[2]));
			server.sync(minecraft);
			out.println("Enchanted " + stack);
		});
		add("effect <effect> [seconds]", words -> {
			Holder<MobEffect> effect = Holder.direct(BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.parse(words[1])));
			int ticks = (words.length > 2 ? Integer.parseInt(words[2]) : 30) * 20;
			localServerPlayer().addEffect(new MobEffectInstance(effect, ticks));
			minecraft.player.addEffect(new MobEffectInstance(effect, ticks));
			out.println("Effect " + words[1] + " for " + ticks + " ticks");
		});
		add("spawn <entity> <x> <y> <z>", words -> {
			EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(words[1]));
			Entity entity = type == null ? null : type.create(server.overworld());
			if (entity == null) throw new IllegalArgumentException("No spawnable entity " + words[1]);
			entity.moveTo(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0.0F, 0.0F);
			server.overworld().addFreshEntity(entity);
			server.sync(minecraft);
			out.println("Spawned " + type + " with id " + entity.getId());
		});
		add("hurt <entity id> <amount> [<attacker id>]", words -> {
			Entity target = server.overworld().getEntity(Integer.parseInt(words[1]));
			Entity attacker = words.length > 3 ? server.overworld().getEntity(Integer.parseInt(words[3])) : null;
			var source = attacker instanceof Player player ? target.damageSources().playerAttack(player)
					: attacker instanceof LivingEntity living ? target.damageSources().mobAttack(living) : target.damageSources().generic();
			boolean hurt = target.hurt(source, Float.parseFloat(words[2]));
			server.sync(minecraft);
			out.println((hurt ? "Hurt " : "No damage taken by ") + describe(target));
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
			ClickType type = words.length > 2 ? ClickType.QUICK_MOVE : ClickType.PICKUP;
			Connection.queueToServer(() -> {
				ServerPlayer player = localServerPlayer();
				if (player.containerMenu != null) player.containerMenu.clicked(Integer.parseInt(words[1]), 0, type, player);
			});
			minecraft.tick();
			out.println("Clicked slot " + words[1] + (type == ClickType.QUICK_MOVE ? " with shift" : ""));
		});
		add("close", words -> {
			minecraft.setScreen(null);
			minecraft.tick();
			out.println("Closed the screen");
		});
		add("tooltip", words -> minecraft.player.getMainHandItem().getTooltipLines(minecraft.player).forEach(this::printStyled));
		add("effecttooltip <effect>", words -> {
			MobEffect effect = BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.parse(words[1]));
			if (effect == null) throw new IllegalArgumentException("No effect " + words[1]);
			MobEffectInstance instance = minecraft.player.getActiveEffects().stream().filter(active -> active.getEffect().value() == effect)
					.findFirst().orElse(new MobEffectInstance(Holder.direct(effect), 600));
			// Minecraft writes durations with two-digit minutes and adds hours when needed, so 600
			// ticks shows as 00:30 there but 0:30 here.
			List<Component> lines = new ArrayList<>(List.of(Component.translatable(instance.getDescriptionId()),
					Component.literal(instance.getDuration() / 1200 + ":" + String.format("%02d", instance.getDuration() / 20 % 60))));
			NeoForge.EVENT_BUS.post(new GatherEffectScreenTooltipsEvent(instance, lines)).getTooltip().forEach(this::printStyled);
		});
		add("send <player> <payload id> <args...>", this::send);
		add("save", words -> save());
		add("load", words -> load());
		add("quit", words -> out.println("Bye"));
	}

	private void printStyled(Component line) {
		out.println(line.getString() + (line.getStyle().getColor() instanceof Integer color ? String.format("  [colour #%06X]", color) : ""));
	}

	private KeyMapping mapping(String name) {
		return minecraft.options.keyMappings.stream().filter(mapping -> mapping.getName().equals(name)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("No key mapping " + name));
	}

	private ServerPlayer localServerPlayer() {
		return server.getPlayer(minecraft.player.getId());
	}

	private static ItemStack stack(String[] words) {
		Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(words[1]));
		if (item == null) throw new IllegalArgumentException("No item " + words[1]);
		return new ItemStack(item, words.length > 2 ? Integer.parseInt(words[2]) : 1);
	}

	private void setHand(String[] words, InteractionHand hand) {
		ItemStack stack = words[1].equals("empty") ? ItemStack.EMPTY : stack(words);
		localServerPlayer().setItemInHand(hand, stack);
		server.sync(minecraft);
		out.println(hand + ": " + stack);
	}

	/** Builds the payload record from the typed values and sends it as that player's client would. */
	private void send(String[] words) throws Exception {
		ServerPlayer sender = server.getPlayerByName(words[1]);
		if (sender == null) throw new IllegalArgumentException("No player " + words[1]);
		for (String name : ModLoader.getModClasses()) {
			if (name.contains(".mixin.")) continue;
			Class<?> type = Class.forName(name, false, Console.class.getClassLoader());
			if (!type.isRecord() || !CustomPacketPayload.class.isAssignableFrom(type)
					|| !((CustomPacketPayload.Type<?>) type.getField("TYPE").get(null)).id().toString().equals(words[2])) continue;
			Class<?>[] types = Arrays.stream(type.getRecordComponents()).map(RecordComponent::getType).toArray(Class<?>[]::new);
			Object[] values = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				String word = words[3 + i];
				values[i] = types[i] == int.class ? Integer.parseInt(word) : types[i] == float.class ? Float.parseFloat(word)
						: types[i] == double.class ? Double.parseDouble(word) : Boolean.parseBoolean(word);
			}
			Connection.send((CustomPacketPayload) type.getDeclaredConstructor(types).newInstance(values), true, sender);
			minecraft.tick();
			out.println("Sent " + words[2] + " from " + sender.getScoreboardName());
			return;
		}
		throw new IllegalArgumentException("No payload " + words[2]);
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
		server.overworld().getAllEntities().stream().filter(entity -> !(entity instanceof Player)).forEach(Entity::discard);
		for (int i = 0; i < entities.size(); i++) {
			CompoundTag tag = entities.getCompound(i);
			Entity entity = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(tag.getString("id"))).create(server.overworld());
			entity.load(tag);
			server.overworld().addFreshEntity(entity);
		}
		server.overworld().tickEntities();
		server.sync(minecraft);
		out.println("Loaded " + entities.size() + " entities from " + SAVE);
	}

	private void status() {
		LocalPlayer player = minecraft.player;
		out.println("You: " + describe(player) + " air " + player.getAirSupply() + " pose " + player.getPose() + " crouching " + player.isCrouching()
				+ " vehicle " + (player.getVehicle() == null ? "none" : player.getVehicle().getType() + " " + player.getVehicle().getId()));
		out.println("  main hand " + player.getMainHandItem() + ", off hand " + player.getOffhandItem() + ", effects " + player.getActiveEffects()
				+ ", cooldowns " + player.getCooldowns().remainingTicks());
		for (Entity entity : server.overworld().getAllEntities()) {
			out.println("Entity " + describe(entity) + (entity.isVehicle() ? " passengers " + entity.getPassengers().stream().map(Entity::getId).toList() : "")
					+ " data " + entity.getEntityData().values());
		}
		if (player.containerMenu != null) {
			out.println("Open menu " + player.containerMenu.getType() + ", screen " + (minecraft.screen == null ? "none" : minecraft.screen.getTitle().getString()));
			player.containerMenu.slots.stream().filter(slot -> slot.hasItem()).forEach(slot -> out.println("  slot " + slot.index + ": " + slot.getItem()));
			out.println("  carried " + player.containerMenu.getCarried());
		}
		out.println("Overlay message: " + (minecraft.gui.getOverlayMessage() instanceof Component overlay ? overlay.getString() : "none"));
		out.println("Particles: " + minecraft.particleEngine.countByType());
	}

	private static String describe(Entity entity) {
		return entity.getId() + " " + entity.getType() + String.format(Locale.ROOT, " at %.2f %.2f %.2f rot %.1f %.1f", entity.getX(), entity.getY(), entity.getZ(),
				entity.getYRot(), entity.getXRot()) + (entity instanceof LivingEntity living ? String.format(Locale.ROOT, " health %.2f/%.2f", living.getHealth(),
				living.getMaxHealth()) : "") + (entity.hasCustomName() ? " named " + entity.getCustomName().getString() : "");
	}

	@FunctionalInterface
	private interface Command {
		void run(String[] words) throws Exception;
	}
}

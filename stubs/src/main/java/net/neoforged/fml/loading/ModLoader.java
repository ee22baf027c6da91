// Stand-in for the host: finds mods by their META-INF/neoforge.mods.toml, constructs them, subscribes their classes, loads their configs and fires the registration events.
package net.neoforged.fml.loading;

import java.io.*;
import java.lang.reflect.Constructor;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.objectweb.asm.*;
import org.tomlj.*;

public final class ModLoader {
	private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
	private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
	private static final List<ModContainer> MODS = new ArrayList<>();
	private static final List<String> MOD_CLASSES = new ArrayList<>();

	private ModLoader() {
	}

	public static List<ModContainer> getMods() {
		return Collections.unmodifiableList(MODS);
	}

	public static List<String> getModClasses() {
		return Collections.unmodifiableList(MOD_CLASSES);
	}

	public static void loadMods(Path configDir) throws Exception {
		ClassLoader loader = ModLoader.class.getClassLoader();
		for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
			TomlParseResult toml;
			try (InputStream in = url.openStream()) {
				toml = Toml.parse(in);
			}
			String modId = toml.getArray("mods").getTable(0).getString("modId");
			ResourceManager.addNamespace(modId);
			IEventBus modBus = BusBuilder.builder().build();
			ModContainer container = new ModContainer(modId, modBus);
			MODS.add(container);
			List<ScannedClass> classes = scan(Path.of(url.toURI()).getParent().getParent());
			for (ScannedClass scanned : classes) {
				MOD_CLASSES.add(scanned.name);
				if (modId.equals(scanned.modValue)) construct(Class.forName(scanned.name, true, loader), modBus, container);
			}
			for (ScannedClass scanned : classes) {
				if (!scanned.subscriber || !(scanned.subscriberModId == null || scanned.subscriberModId.equals(modId))) continue;
				if (!scanned.dists.isEmpty() && !scanned.dists.contains("CLIENT")) continue;
				Class<?> type = Class.forName(scanned.name, true, loader);
				("MOD".equals(scanned.bus) ? modBus : NeoForge.EVENT_BUS).register(type);
			}
			for (ModConfig config : container.getConfigs()) config.spec().load(configDir.resolve(config.fileName()));
		}
	}

	public static void postToModBuses(Event event) {
		for (ModContainer mod : MODS) mod.getEventBus().post(event);
	}

	private static void construct(Class<?> modClass, IEventBus modBus, ModContainer container) throws Exception {
		for (Constructor<?> constructor : modClass.getConstructors()) {
			Object[] args = new Object[constructor.getParameterCount()];
			for (int i = 0; i < args.length; i++) {
				Class<?> parameter = constructor.getParameterTypes()[i];
				args[i] = parameter == IEventBus.class ? modBus : parameter == ModContainer.class ? container : null;
			}
			constructor.newInstance(args);
			return;
		}
	}

	private static List<ScannedClass> scan(Path root) throws IOException, URISyntaxException {
		List<ScannedClass> classes = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
				ScannedClass scanned = new ScannedClass();
				new ClassReader(Files.readAllBytes(file)).accept(scanned, ClassReader.SKIP_CODE);
				classes.add(scanned);
			}
		}
		return classes;
	}

	private static final class ScannedClass extends ClassVisitor {
		private String name;
		private String modValue;
		private boolean subscriber;
		private String subscriberModId;
		private String bus = "GAME";
		private final List<String> dists = new ArrayList<>();

		private ScannedClass() {
			super(Opcodes.ASM9);
		}

		@Override
		public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
			this.name = name.replace('/', '.');
		}

		@Override
		public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
			if (MOD.equals(descriptor)) {
				return new AnnotationVisitor(Opcodes.ASM9) {
					@Override
					public void visit(String key, Object value) {
						modValue = (String) value;
					}
				};
			}
			if (!SUBSCRIBER.equals(descriptor)) return null;
			subscriber = true;
			return new AnnotationVisitor(Opcodes.ASM9) {
				@Override
				public void visit(String key, Object value) {
					if ("modid".equals(key)) subscriberModId = (String) value;
				}

				@Override
				public void visitEnum(String key, String descriptor, String value) {
					if ("bus".equals(key)) bus = value;
				}

				@Override
				public AnnotationVisitor visitArray(String key) {
					return new AnnotationVisitor(Opcodes.ASM9) {
						@Override
						public void visitEnum(String ignored, String descriptor, String value) {
							dists.add(value);
						}
					};
				}
			};
		}
	}
}

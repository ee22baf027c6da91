// Stand-in for the host: finds mods by their META-INF/neoforge.mods.toml, constructs them, subscribes their classes, loads their configs and fires the registration events.
package net.neoforged.fml.loading;

import java.io.*;
import java.lang.reflect.Constructor;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.objectweb.asm.*;
import org.tomlj.*;

public final class ModLoader {
	private static final List<ModContainer> MODS = new ArrayList<>();
	private static final List<String> MOD_CLASSES = new ArrayList<>();

	public static List<ModContainer> getMods() {
		return Collections.unmodifiableList(MODS);
	}

	public static List<String> getModClasses() {
		return Collections.unmodifiableList(MOD_CLASSES);
	}

	public static void loadMods(Path configDir) throws Exception {
		ClassLoader loader = ModLoader.class.getClassLoader();
		for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
			String modId;
			try (InputStream in = url.openStream()) {
				// Reads only the first [[mods]] entry, so a file that declares several mods loads
				// just one; NeoForge loads every entry.
				modId = Toml.parse(in).getArray("mods").getTable(0).getString("modId");
			}
			ResourceManager.addNamespace(modId);
			IEventBus modBus = BusBuilder.builder().build();
			ModContainer container = new ModContainer(modId, modBus, new ArrayList<>());
			MODS.add(container);
			var classes = scan(Path.of(url.toURI()).getParent().getParent());
			for (ScannedClass scanned : classes) {
				MOD_CLASSES.add(scanned.name);
				if (modId.equals(scanned.modValue)) construct(Class.forName(scanned.name, true, loader), modBus, container);
			}
			for (ScannedClass scanned : classes) {
				if (!scanned.subscriber || !(scanned.subscriberModId == null || scanned.subscriberModId.equals(modId))
						|| !scanned.dists.isEmpty() && !scanned.dists.contains("CLIENT")) continue;
				("MOD".equals(scanned.bus) ? modBus : NeoForge.EVENT_BUS).register(Class.forName(scanned.name, true, loader));
			}
			for (ModConfig config : container.getConfigs()) config.spec().load(configDir.resolve(config.fileName()));
		}
	}

	public static void postToModBuses(Event event) {
		for (ModContainer mod : MODS) mod.getEventBus().post(event);
	}

	/**
	 * Calls the first public constructor and passes null for any parameter that is not IEventBus
	 * or ModContainer. NeoForge's Java mod loader can also supply Dist, and it fails on a
	 * parameter type it cannot fill.
	 */
	private static void construct(Class<?> modClass, IEventBus modBus, ModContainer container) throws Exception {
		for (Constructor<?> constructor : modClass.getConstructors()) {
			constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
					.map(parameter -> parameter == IEventBus.class ? modBus : parameter == ModContainer.class ? container : null).toArray());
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
		private String name, modValue, subscriberModId, bus = "GAME";
		private boolean subscriber;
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
			boolean mod = descriptor.equals("Lnet/neoforged/fml/common/Mod;"), sub = descriptor.equals("Lnet/neoforged/fml/common/EventBusSubscriber;");
			if (!mod && !sub) return null;
			subscriber |= sub;
			return new AnnotationVisitor(Opcodes.ASM9) {
				@Override
				public void visit(String key, Object value) {
					if (mod) modValue = (String) value;
					else if ("modid".equals(key)) subscriberModId = (String) value;
				}

				@Override
				public void visitEnum(String key, String descriptor, String value) {
					if (key == null) dists.add(value); // an element of the Dist[] value
					else if ("bus".equals(key)) bus = value;
				}

				@Override
				public AnnotationVisitor visitArray(String key) {
					return this;
				}
			};
		}
	}
}

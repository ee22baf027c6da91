// Stand-in for the host: finds mods by their META-INF/neoforge.mods.toml, constructs them, subscribes their classes, loads their configs and fires the registration events.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.tomlj.Toml;
import org.tomlj.TomlParseResult;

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

    /** The class names of every loaded mod. */
    public static List<String> getModClasses() {
        return Collections.unmodifiableList(MOD_CLASSES);
    }

    /** Loads every mod on the class path: constructs it, subscribes its classes and loads its configs from the config folder. */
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

    /** Posts one event made fresh for each mod, so each mod's listeners see only their own registrations. */
    public static void postEach(java.util.function.Supplier<? extends Event> event, Consumer<Event> after) {
        for (ModContainer mod : MODS) after.accept(mod.getEventBus().post(event.get()));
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

    /** Reads a class's name and its @Mod and @EventBusSubscriber annotations without loading it. */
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

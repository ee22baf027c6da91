// Stand-in for the host: the class loader that weaves the mods' mixins into the game classes it defines.
package net.neoforged.fml.loading.mixin;

import java.io.*;
import java.lang.reflect.*;
import java.net.URL;
import java.util.Collections;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.tomlj.*;

public final class WeavingClassLoader extends ClassLoader {
	private static final String[] EXCLUDED = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
			"org.objectweb.", "com.google.", "org.slf4j.", "org.apache.logging.", "org.joml.", "org.tomlj.", "org.antlr.",
			"net.neoforged.bus.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "net.neoforged.fml.loading.mixin."};
	private static WeavingClassLoader instance;
	private final IMixinTransformer transformer;

	static {
		registerAsParallelCapable();
	}

	private WeavingClassLoader(ClassLoader parent, IMixinTransformer transformer) {
		super("weaving", parent);
		this.transformer = transformer;
	}

	public static synchronized WeavingClassLoader get() {
		if (instance == null) {
			try {
				ClassLoader host = WeavingClassLoader.class.getClassLoader();
				MixinBootstrap.init();
				for (URL url : Collections.list(host.getResources("META-INF/neoforge.mods.toml"))) {
					try (InputStream in = url.openStream()) {
						TomlArray mixins = Toml.parse(in).getArray("mixins");
						for (int i = 0; mixins != null && i < mixins.size(); i++) {
							Mixins.addConfiguration(mixins.getTable(i).getString("config"));
						}
					}
				}
				MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
				Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
				gotoPhase.setAccessible(true);
				gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
				gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
				instance = new WeavingClassLoader(host, StandInMixinService.transformerFactory.createTransformer());
			} catch (IOException | ReflectiveOperationException e) {
				throw new IllegalStateException("Mixin could not start", e);
			}
		}
		return instance;
	}

	public static Object run(String className, String staticMethod, Object... args) throws Throwable {
		Thread thread = Thread.currentThread();
		ClassLoader previous = thread.getContextClassLoader();
		thread.setContextClassLoader(get());
		try {
			for (Method method : Class.forName(className, true, get()).getDeclaredMethods()) {
				if (method.getName().equals(staticMethod) && method.getParameterCount() == args.length) {
					method.setAccessible(true);
					return method.invoke(null, args);
				}
			}
			throw new NoSuchMethodException(className + "." + staticMethod);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} finally {
			thread.setContextClassLoader(previous);
		}
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		for (String prefix : EXCLUDED) {
			if (name.startsWith(prefix)) {
				return super.loadClass(name, resolve);
			}
		}
		synchronized (this.getClassLoadingLock(name)) {
			Class<?> type = this.findLoadedClass(name);
			if (type == null) {
				String path = name.replace('.', '/') + ".class";
				URL url = this.getParent().getResource(path);
				if (url != null && url.getProtocol().equals("jrt")) {
					return super.loadClass(name, resolve);
				}
				byte[] bytes;
				try (InputStream in = url == null ? null : url.openStream()) {
					bytes = this.transformer.transformClassBytes(name, name, in == null ? null : in.readAllBytes());
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
				if (bytes == null) {
					return super.loadClass(name, resolve);
				}
				type = this.defineClass(name, bytes, 0, bytes.length);
			}
			if (resolve) {
				this.resolveClass(type);
			}
			return type;
		}
	}
}

// Stand-in for the host: the mixin service that hands the mixin weaver class bytes, classes and logging.
package net.neoforged.fml.loading.mixin;

import java.io.*;
import java.net.URL;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.MixinEnvironment.CompatibilityLevel;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public class StandInMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
	static volatile IMixinTransformerFactory transformerFactory;
	private static final ClassLoader HOST = StandInMixinService.class.getClassLoader();

	@Override public String getName() { return "Stand-in host"; }
	@Override public boolean isValid() { return true; }
	@Override public IClassProvider getClassProvider() { return this; }
	@Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
	@Override public ITransformerProvider getTransformerProvider() { return null; }
	@Override public IClassTracker getClassTracker() { return null; }
	@Override public IMixinAuditTrail getAuditTrail() { return null; }
	@Override public Collection<String> getPlatformAgents() { return List.of(); }
	@Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual("stand-in"); }
	@Override public InputStream getResourceAsStream(String name) { return HOST.getResourceAsStream(name); }
	@Override public CompatibilityLevel getMinCompatibilityLevel() { return CompatibilityLevel.JAVA_8; }
	@Override public CompatibilityLevel getMaxCompatibilityLevel() { return CompatibilityLevel.JAVA_25; }
	@Override protected ILogger createLogger(String name) { return new Slf4jLogger(name); }

	@Override
	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory factory) {
			transformerFactory = factory;
		}
		super.offer(internal);
	}

	@Deprecated @Override public URL[] getClassPath() { return new URL[0]; }
	@Override public Class<?> findClass(String name) throws ClassNotFoundException { return this.findClass(name, true); }
	@Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
		return Class.forName(name, init, WeavingClassLoader.get());
	}
	@Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException {
		return Class.forName(name, init, HOST);
	}

	@Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return this.getClassNode(name, true); }
	@Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
		return this.getClassNode(name, runTransformers, 0);
	}
	/**
	 * The runTransformers flag is ignored: the node is always read from the untransformed class
	 * file on the host class path. Mixin's service contract asks for transformed bytes when the
	 * flag is true.
	 */
	@Override
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
		try (InputStream in = HOST.getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) {
				throw new ClassNotFoundException(name);
			}
			ClassNode node = new ClassNode();
			new ClassReader(in).accept(node, readerFlags);
			return node;
		}
	}

	public static class Properties implements IGlobalPropertyService {
		private record Key(String name) implements IPropertyKey {}
		private static final Map<IPropertyKey, Object> VALUES = new ConcurrentHashMap<>();

		@Override public IPropertyKey resolveKey(String name) { return new Key(name); }
		@SuppressWarnings("unchecked")
		@Override public <T> T getProperty(IPropertyKey key) { return (T) VALUES.get(key); }
		@Override public void setProperty(IPropertyKey key, Object value) { VALUES.put(key, value); }
		@SuppressWarnings("unchecked")
		@Override public <T> T getProperty(IPropertyKey key, T otherwise) { return (T) VALUES.getOrDefault(key, otherwise); }
		@Override public String getPropertyString(IPropertyKey key, String otherwise) { return String.valueOf(VALUES.getOrDefault(key, otherwise)); }
	}

	private static final class Slf4jLogger extends LoggerAdapterAbstract {
		private final org.slf4j.Logger logger;

		Slf4jLogger(String name) {
			super(name);
			this.logger = LoggerFactory.getLogger(name);
		}

		private static org.slf4j.event.Level of(Level level) {
			return level == Level.FATAL ? org.slf4j.event.Level.ERROR : org.slf4j.event.Level.valueOf(level.name());
		}

		@Override public String getType() { return "slf4j"; }
		@Override public void catching(Level level, Throwable t) { this.log(level, "Catching " + t, t); }
		@Override public void log(Level level, String message, Object... params) { this.logger.atLevel(of(level)).log(message, params); }
		@Override public void log(Level level, String message, Throwable t) { this.logger.atLevel(of(level)).setCause(t).log(message); }
		@Override public <T extends Throwable> T throwing(T t) {
			this.log(Level.WARN, "Throwing " + t, t);
			return t;
		}
	}
}

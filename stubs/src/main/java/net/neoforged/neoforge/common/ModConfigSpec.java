// Stand-in for the host: a config schema whose values are written to and read from a TOML file.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

import org.tomlj.*;

public class ModConfigSpec {
	private final List<ConfigValue<?>> values;

	private ModConfigSpec(List<ConfigValue<?>> values) {
		this.values = List.copyOf(values);
	}

	/**
	 * NeoForge loads configs itself and saves a corrected file when entries are missing or
	 * invalid; this stub writes the file only when it does not exist, and a missing or wrongly
	 * typed entry just falls back to its default without the file being rewritten.
	 */
	public void load(Path file) throws IOException {
		if (Files.exists(file)) {
			TomlParseResult toml = Toml.parse(file);
			for (ConfigValue<?> value : values) value.read(toml.get(List.of(value.path)));
		} else {
			for (ConfigValue<?> value : values) value.read(null);
			Files.createDirectories(file.toAbsolutePath().getParent());
			Files.writeString(file, write());
		}
	}

	private String write() {
		StringBuilder out = new StringBuilder();
		String section = "";
		for (ConfigValue<?> value : values) {
			String[] path = value.path;
			String parent = String.join(".", Arrays.copyOf(path, path.length - 1)), indent = "\t".repeat(path.length - 1);
			if (!parent.equals(section)) {
				section = parent;
				out.append('\n').append("\t".repeat(Math.max(0, path.length - 2))).append('[').append(parent).append("]\n");
			}
			for (String line : value.comment.split("\n")) out.append(indent).append('#').append(line).append('\n');
			if (value.range != null) out.append(indent).append("#Range: ").append(value.range).append('\n');
			out.append(indent).append(path[path.length - 1]).append(" = ").append(value.defaultValue).append('\n');
		}
		return out.toString().stripLeading();
	}

	public static class Builder {
		private final List<String> sections = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private String comment = "";

		/**
		 * A comment set before push stays pending for the next defined value in this stub, whereas
		 * NeoForge attaches it to the pushed section.
		 */
		public Builder push(String section) {
			sections.add(section);
			return this;
		}

		public Builder pop() {
			sections.removeLast();
			return this;
		}

		public Builder comment(String... lines) {
			comment = String.join("\n", lines);
			return this;
		}

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			comment = "";
			return value;
		}

		private String[] path(String name) {
			List<String> path = new ArrayList<>(sections);
			path.add(name);
			return path.toArray(String[]::new);
		}

		public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
			return add(new DoubleValue(path(name), comment, defaultValue, min, max));
		}

		public IntValue defineInRange(String name, int defaultValue, int min, int max) {
			return add(new IntValue(path(name), comment, defaultValue, min, max));
		}

		public BooleanValue define(String name, boolean defaultValue) {
			return add(new BooleanValue(path(name), comment, defaultValue));
		}

		public ModConfigSpec build() {
			return new ModConfigSpec(values);
		}
	}

	public static class ConfigValue<T> implements Supplier<T> {
		final String[] path;
		final String comment, range;
		final T defaultValue;
		private final Function<Object, T> convert;
		private T value;

		ConfigValue(String[] path, String comment, T defaultValue, String range, Function<Object, T> convert) {
			this.path = path;
			this.comment = comment;
			this.defaultValue = defaultValue;
			this.range = range;
			this.convert = convert;
		}

		void read(Object raw) {
			T converted = raw == null ? null : convert.apply(raw);
			value = converted == null ? defaultValue : converted;
		}

		@Override
		public T get() {
			if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
			return value;
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(String[] path, String comment, double defaultValue, double min, double max) {
			super(path, comment, defaultValue, min + " ~ " + max,
					raw -> raw instanceof Number number ? Math.clamp(number.doubleValue(), min, max) : null);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		IntValue(String[] path, String comment, int defaultValue, int min, int max) {
			super(path, comment, defaultValue, min + " ~ " + max, raw -> raw instanceof Long number ? Math.clamp(number, min, max) : null);
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(String[] path, String comment, boolean defaultValue) {
			super(path, comment, defaultValue, null, raw -> raw instanceof Boolean bool ? bool : null);
		}
	}
}

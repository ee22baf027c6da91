// Stand-in for the host: named saved data nodes.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class CompoundTag implements Tag {
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	@Override
	public byte getId() {
		return TAG_COMPOUND;
	}

	public boolean isEmpty() {
		return tags.isEmpty();
	}

	public Tag put(String key, Tag tag) {
		return tags.put(key, tag);
	}

	public Tag get(String key) {
		return tags.get(key);
	}

	public void putInt(String key, int value) {
		tags.put(key, new NumericTag(TAG_INT, value));
	}

	public void putFloat(String key, float value) {
		tags.put(key, new NumericTag(TAG_FLOAT, value));
	}

	public void putByte(String key, byte value) {
		tags.put(key, new NumericTag(TAG_BYTE, value));
	}

	public void putBoolean(String key, boolean value) {
		putByte(key, (byte) (value ? 1 : 0));
	}

	public void putString(String key, String value) {
		tags.put(key, new StringTag(value));
	}

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	public boolean contains(String key, int type) {
		// Type 99 matches no tag here, where the game lets it match any number tag.
		return tags.get(key) instanceof Tag tag && tag.getId() == type;
	}

	private Number number(String key) {
		return tags.get(key) instanceof NumericTag numeric ? numeric.value() : 0;
	}

	public int getInt(String key) {
		return number(key).intValue();
	}

	public float getFloat(String key) {
		return number(key).floatValue();
	}

	public byte getByte(String key) {
		return number(key).byteValue();
	}

	public boolean getBoolean(String key) {
		return getByte(key) != 0;
	}

	public String getString(String key) {
		return tags.get(key) instanceof StringTag string ? string.value() : "";
	}

	public CompoundTag getCompound(String key) {
		return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
	}

	public ListTag getList(String key, int elementType) {
		if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getFirst().getId() == elementType)) return list;
		return new ListTag();
	}

	@Override
	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((key, tag) -> copy.put(key, tag.copy()));
		return copy;
	}

	@Override
	public void write(DataOutput output) throws IOException {
		for (Map.Entry<String, Tag> entry : tags.entrySet()) {
			output.writeByte(entry.getValue().getId());
			output.writeUTF(entry.getKey());
			entry.getValue().write(output);
		}
		output.writeByte(0);
	}

	/**
	 * Reads with no size or depth limit, where the game counts bytes and nesting and throws past
	 * its limits.
	 */
	static CompoundTag readBody(DataInput input) throws IOException {
		CompoundTag compound = new CompoundTag();
		for (byte id = input.readByte(); id != 0; id = input.readByte()) compound.put(input.readUTF(), Tag.read(id, input));
		return compound;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CompoundTag compound && compound.tags.equals(tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	@Override
	public String toString() {
		return tags.toString();
	}
}

// Stand-in for the host: a node of saved data.
package net.minecraft.nbt;

import java.io.*;

public interface Tag {
	/**
	 * Short, long and array tag ids, which the game reads, throw here as unknown.
	 */
	byte TAG_BYTE = 1, TAG_INT = 3, TAG_FLOAT = 5, TAG_DOUBLE = 6, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10;

	byte getId();

	Tag copy();

	void write(DataOutput output) throws IOException;

	static Tag read(byte id, DataInput input) throws IOException {
		return switch (id) {
			case TAG_BYTE -> new NumericTag(id, input.readByte());
			case TAG_INT -> new NumericTag(id, input.readInt());
			case TAG_FLOAT -> new NumericTag(id, input.readFloat());
			case TAG_DOUBLE -> new NumericTag(id, input.readDouble());
			case TAG_STRING -> new StringTag(input.readUTF());
			case TAG_LIST -> ListTag.readBody(input);
			case TAG_COMPOUND -> CompoundTag.readBody(input);
			default -> throw new IOException("Unknown tag type " + id);
		};
	}
}

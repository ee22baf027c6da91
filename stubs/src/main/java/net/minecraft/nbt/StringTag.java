// Stand-in for the host: text in saved data.
package net.minecraft.nbt;

import java.io.*;

public record StringTag(String value) implements Tag {
	@Override
	public byte getId() {
		return TAG_STRING;
	}

	@Override
	public Tag copy() {
		return this;
	}

	@Override
	public void write(DataOutput output) throws IOException {
		output.writeUTF(value);
	}

	@Override
	public String toString() {
		return '"' + value + '"';
	}
}

// Stand-in for the host: a number in saved data, of the type its id names.
package net.minecraft.nbt;

import java.io.*;

public record NumericTag(byte getId, Number value) implements Tag {
	@Override
	public Tag copy() {
		return this;
	}

	@Override
	public void write(DataOutput output) throws IOException {
		switch (getId) {
			case TAG_BYTE -> output.writeByte(value.byteValue());
			case TAG_INT -> output.writeInt(value.intValue());
			case TAG_FLOAT -> output.writeFloat(value.floatValue());
			default -> output.writeDouble(value.doubleValue());
		}
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}

// Stand-in for the host: a list of saved data nodes.
package net.minecraft.nbt;

import java.io.*;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
	@Override
	public byte getId() {
		return TAG_LIST;
	}

	@Override
	public ListTag copy() {
		ListTag copy = new ListTag();
		for (Tag tag : this) copy.add(tag.copy());
		return copy;
	}

	public CompoundTag getCompound(int index) {
		return index < size() && get(index) instanceof CompoundTag compound ? compound : new CompoundTag();
	}

	@Override
	public void write(DataOutput output) throws IOException {
		// Each element's type id is written before it, where the game writes one element type
		// before the count.
		output.writeInt(size());
		for (Tag tag : this) {
			output.writeByte(tag.getId());
			tag.write(output);
		}
	}

	static ListTag readBody(DataInput input) throws IOException {
		ListTag list = new ListTag();
		for (int i = input.readInt(); i > 0; i--) list.add(Tag.read(input.readByte(), input));
		return list;
	}
}

// Stand-in for the host: a growable byte buffer that packets are written to and read from.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Unlike Minecraft's class, which extends and wraps a Netty ByteBuf, this stub keeps its own byte
 * array and two indexes and offers only the few methods shown.
 */
public class FriendlyByteBuf {
	private byte[] bytes;
	private int writerIndex, readerIndex;

	public FriendlyByteBuf() {
		this(new byte[64], 0);
	}

	public FriendlyByteBuf(byte[] bytes, int length) {
		this.bytes = bytes;
		this.writerIndex = length;
	}

	public byte[] toByteArray() {
		return Arrays.copyOf(bytes, writerIndex);
	}

	private ByteBuffer reserve(int size) {
		if (writerIndex + size > bytes.length) bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + size));
		writerIndex += size;
		return ByteBuffer.wrap(bytes, writerIndex - size, size);
	}

	private ByteBuffer take(int size) {
		if (readerIndex + size > writerIndex) throw new IndexOutOfBoundsException("Read past the end of the packet");
		readerIndex += size;
		return ByteBuffer.wrap(bytes, readerIndex - size, size);
	}

	public FriendlyByteBuf writeByte(int value) {
		reserve(1).put((byte) value);
		return this;
	}

	public byte readByte() {
		return take(1).get();
	}

	public FriendlyByteBuf writeBoolean(boolean value) {
		return writeByte(value ? 1 : 0);
	}

	public boolean readBoolean() {
		return readByte() != 0;
	}

	public FriendlyByteBuf writeFloat(float value) {
		reserve(4).putFloat(value);
		return this;
	}

	public float readFloat() {
		return take(4).getFloat();
	}

	public FriendlyByteBuf writeDouble(double value) {
		reserve(8).putDouble(value);
		return this;
	}

	public double readDouble() {
		return take(8).getDouble();
	}

	public FriendlyByteBuf writeVarInt(int value) {
		while ((value & ~0x7F) != 0) {
			writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		return writeByte(value);
	}

	public int readVarInt() {
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			if (shift > 28) throw new IllegalStateException("VarInt too big");
			byte next = readByte();
			value |= (next & 0x7F) << shift;
			if ((next & 0x80) == 0) return value;
		}
	}
}

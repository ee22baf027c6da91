// Stand-in for the host: an integer block position.
package net.minecraft.core;

import net.minecraft.util.Mth;

/**
 * A record here, not Minecraft's Vec3i subclass.
 */
public record BlockPos(int x, int y, int z) {
	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
	}

	public int getY() {
		return y;
	}

	public BlockPos offset(int dx, int dy, int dz) {
		return new BlockPos(x + dx, y + dy, z + dz);
	}

	public BlockPos above() {
		return offset(0, 1, 0);
	}
}

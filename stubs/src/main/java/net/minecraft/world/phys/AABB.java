// Stand-in for the host: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.*;

public class AABB {
	public final double minX, minY, minZ, maxX, maxY, maxZ;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		minX = Math.min(x1, x2);
		minY = Math.min(y1, y2);
		minZ = Math.min(z1, z2);
		maxX = Math.max(x1, x2);
		maxY = Math.max(y1, y2);
		maxZ = Math.max(z1, z2);
	}

	public AABB(Vec3 first, Vec3 second) {
		this(first.x, first.y, first.z, second.x, second.y, second.z);
	}

	public Vec3 getCenter() {
		return new Vec3((minX + maxX) * 0.5D, (minY + maxY) * 0.5D, (minZ + maxZ) * 0.5D);
	}

	public AABB minmax(AABB other) {
		return new AABB(Math.min(minX, other.minX), Math.min(minY, other.minY), Math.min(minZ, other.minZ),
				Math.max(maxX, other.maxX), Math.max(maxY, other.maxY), Math.max(maxZ, other.maxZ));
	}

	public AABB inflate(double amount) {
		return inflate(amount, amount, amount);
	}

	public AABB inflate(double dx, double dy, double dz) {
		return new AABB(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz);
	}

	public AABB move(Vec3 offset) {
		return move(offset.x, offset.y, offset.z);
	}

	public AABB move(double dx, double dy, double dz) {
		return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
	}

	public AABB expandTowards(Vec3 offset) {
		return minmax(move(offset));
	}

	public double distanceToSqr(Vec3 point) {
		double dx = Math.max(Math.max(minX - point.x, point.x - maxX), 0.0D);
		double dy = Math.max(Math.max(minY - point.y, point.y - maxY), 0.0D);
		double dz = Math.max(Math.max(minZ - point.z, point.z - maxZ), 0.0D);
		return dx * dx + dy * dy + dz * dz;
	}

	public boolean intersects(AABB other) {
		return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
				&& minZ < other.maxZ && maxZ > other.minZ;
	}

	public boolean contains(Vec3 point) {
		return point.x >= minX && point.x < maxX && point.y >= minY && point.y < maxY && point.z >= minZ && point.z < maxZ;
	}

	/**
	 * A start inside the box gives the start itself, since enter stays 0. Minecraft's AABB.clip
	 * tests only the faces the ray crosses on the way in, so it returns empty there, and callers
	 * such as its projectile helpers check contains separately.
	 */
	public Optional<Vec3> clip(Vec3 start, Vec3 end) {
		double enter = 0.0D, exit = 1.0D;
		double[] origin = {start.x, start.y, start.z};
		double[] delta = {end.x - start.x, end.y - start.y, end.z - start.z}, low = {minX, minY, minZ}, high = {maxX, maxY, maxZ};
		for (int axis = 0; axis < 3; axis++) {
			if (Math.abs(delta[axis]) < 1.0E-12D) {
				if (origin[axis] < low[axis] || origin[axis] > high[axis]) return Optional.empty();
				continue;
			}
			double t1 = (low[axis] - origin[axis]) / delta[axis], t2 = (high[axis] - origin[axis]) / delta[axis];
			enter = Math.max(enter, Math.min(t1, t2));
			exit = Math.min(exit, Math.max(t1, t2));
			if (enter > exit) return Optional.empty();
		}
		return Optional.of(start.lerp(end, enter));
	}

	@Override
	public String toString() {
		return String.format(Locale.ROOT, "[%.3f, %.3f, %.3f -> %.3f, %.3f, %.3f]", minX, minY, minZ, maxX, maxY, maxZ);
	}
}

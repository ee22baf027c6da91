// Stand-in for the host: an entity's box size, eye height and seat point.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public record EntityDimensions(float width, float height, float eyeHeight, Vec3 vehicleAttachment) {
	public static EntityDimensions scalable(float width, float height) {
		return new EntityDimensions(width, height, height * 0.85F, Vec3.ZERO);
	}
}

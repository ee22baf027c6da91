// Stand-in for the host: an entity's box size, eye height and seat point.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public record EntityDimensions(float width, float height, float eyeHeight, Vec3 vehicleAttachment) {
}

// Stand-in for the host: body poses.
package net.minecraft.world.entity;

public enum Pose {
	STANDING, CROUCHING, SWIMMING, DYING
}

// Stand-in for the host: what the camera is inside of.
package net.minecraft.world.level.material;

public enum FogType {
	WATER, NONE
}

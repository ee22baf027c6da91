// Stand-in for the host: what moved an entity.
package net.minecraft.world.entity;

public enum MoverType {
	SELF, PLAYER
}

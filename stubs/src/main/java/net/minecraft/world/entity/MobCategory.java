// Stand-in for the host: spawn categories.
package net.minecraft.world.entity;

public enum MobCategory {
	MONSTER, MISC
}

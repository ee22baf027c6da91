// Stand-in for the host: a fluid kind; only water exists in the stand-in world.
package net.minecraft.world.level.material;

import net.minecraft.tags.*;

public enum Fluid {
	EMPTY(null), WATER(FluidTags.WATER);

	private final TagKey<Fluid> tag;

	Fluid(TagKey<Fluid> tag) {
		this.tag = tag;
	}

	public boolean is(TagKey<Fluid> key) {
		return tag != null && tag.equals(key);
	}
}

// Stand-in for the host: the fluid in one block; a source block fills 8/9 of it.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;

public record FluidState(Fluid type) {
	public static final FluidState EMPTY = new FluidState(Fluid.EMPTY), WATER_SOURCE = new FluidState(Fluid.WATER);

	public boolean is(TagKey<Fluid> tag) {
		return type.is(tag);
	}

	public boolean isEmpty() {
		return type == Fluid.EMPTY;
	}

	public float getHeight(BlockGetter level, BlockPos pos) {
		if (isEmpty()) return 0.0F;
		return level.getFluidState(pos.above()).isEmpty() ? 8.0F / 9.0F : 1.0F;
	}
}

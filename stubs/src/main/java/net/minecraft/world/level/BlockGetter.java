// Stand-in for the host: read access to blocks and fluids.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter {
	FluidState getFluidState(BlockPos pos);

	boolean isSolid(BlockPos pos);
}

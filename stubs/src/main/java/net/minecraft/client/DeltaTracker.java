// Stand-in for the host: the partial tick a frame is drawn at.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
	DeltaTracker ONE = runsNormally -> 1.0F;

	float getGameTimeDeltaPartialTick(boolean runsNormally);
}

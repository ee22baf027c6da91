// Stand-in for the host: which hand acts.
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND, OFF_HAND
}

// Stand-in for the host: a player's movement input; this base reads nothing, KeyboardInput reads the keys.
package net.minecraft.client.player;

public class Input {
	public float leftImpulse, forwardImpulse;
	public boolean shiftKeyDown;

	public void tick(boolean isSneaking, float sneakingSpeedMultiplier) {
	}
}

// Stand-in for the host: a player's movement input; this base reads nothing, KeyboardInput reads the keys.
package net.minecraft.client.player;

public class Input {
	public float leftImpulse;
	public float forwardImpulse;
	public boolean up;
	public boolean down;
	public boolean left;
	public boolean right;
	public boolean jumping;
	public boolean shiftKeyDown;

	public void tick(boolean isSneaking, float sneakingSpeedMultiplier) {
	}
}

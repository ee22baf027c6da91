// Stand-in for the host: the local player's movement input, read from the key mappings each tick.
package net.minecraft.client.player;

import net.minecraft.client.Options;

public class KeyboardInput extends Input {
	private final Options options;

	public KeyboardInput(Options options) {
		this.options = options;
	}

	@Override
	public void tick(boolean isSneaking, float sneakingSpeedMultiplier) {
		up = options.keyUp.isDown();
		down = options.keyDown.isDown();
		left = options.keyLeft.isDown();
		right = options.keyRight.isDown();
		jumping = options.keyJump.isDown();
		shiftKeyDown = options.keyShift.isDown();
		float scale = isSneaking ? sneakingSpeedMultiplier : 1.0F;
		forwardImpulse = ((up ? 1.0F : 0.0F) - (down ? 1.0F : 0.0F)) * scale;
		leftImpulse = ((left ? 1.0F : 0.0F) - (right ? 1.0F : 0.0F)) * scale;
	}
}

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
		shiftKeyDown = options.keyShift.isDown();
		float scale = isSneaking ? sneakingSpeedMultiplier : 1.0F;
		forwardImpulse = ((options.keyUp.isDown() ? 1.0F : 0.0F) - (options.keyDown.isDown() ? 1.0F : 0.0F)) * scale;
		leftImpulse = ((options.keyLeft.isDown() ? 1.0F : 0.0F) - (options.keyRight.isDown() ? 1.0F : 0.0F)) * scale;
	}
}

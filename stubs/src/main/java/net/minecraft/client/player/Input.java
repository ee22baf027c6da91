// Stand-in for the host: the local player's movement input, read from the key mappings each tick.
package net.minecraft.client.player;

import net.minecraft.client.Options;

public class Input {
    public float leftImpulse;
    public float forwardImpulse;
    public boolean up;
    public boolean down;
    public boolean left;
    public boolean right;
    public boolean jumping;
    public boolean shiftKeyDown;

    public void tick(Options options) {
        up = options.keyUp.isDown();
        down = options.keyDown.isDown();
        left = options.keyLeft.isDown();
        right = options.keyRight.isDown();
        jumping = options.keyJump.isDown();
        shiftKeyDown = options.keyShift.isDown();
        forwardImpulse = (up ? 1.0F : 0.0F) - (down ? 1.0F : 0.0F);
        leftImpulse = (left ? 1.0F : 0.0F) - (right ? 1.0F : 0.0F);
        if (shiftKeyDown) {
            forwardImpulse *= 0.3F;
            leftImpulse *= 0.3F;
        }
    }
}

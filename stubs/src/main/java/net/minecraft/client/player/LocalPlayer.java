// Stand-in for the host: this client's own player, driven by the key mappings.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends AbstractClientPlayer {
	public Input input = new KeyboardInput(Minecraft.getInstance().options);

	public LocalPlayer(EntityType<? extends Player> type, ClientLevel level, String name) {
		super(type, level, name);
	}

	@Override
	public boolean isLocalPlayer() {
		return true;
	}

	@Override
	public void aiStep() {
		input.tick(Minecraft.getInstance().options.keyShift.isDown(), 0.3F);
		yHeadRot = getYRot();
		yBodyRot = getYRot();
		setShiftKeyDown(input.shiftKeyDown);
		xxa = input.leftImpulse;
		zza = input.forwardImpulse;
		super.aiStep();
	}

	@Override
	public boolean isCrouching() {
		// Shift alone decides, unlike the game, which also checks flying, swimming, riding and
		// space.
		return isShiftKeyDown();
	}
}

// Stand-in for the host: this client's own player, driven by the key mappings.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends AbstractClientPlayer {
    public Input input = new Input();

    public LocalPlayer(EntityType<? extends Player> type, ClientLevel level, String name) {
        super(type, level, name);
    }

    @Override
    public boolean isLocalPlayer() {
        return true;
    }

    /** Reads the movement keys; sneaking follows the sneak key. */
    @Override
    public void aiStep() {
        input.tick(Minecraft.getInstance().options);
        setShiftKeyDown(input.shiftKeyDown);
        xxa = input.leftImpulse;
        zza = input.forwardImpulse;
        super.aiStep();
    }

    @Override
    public boolean isCrouching() {
        return isShiftKeyDown();
    }
}

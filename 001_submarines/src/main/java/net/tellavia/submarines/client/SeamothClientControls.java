/*
 * Each client tick while the local player rides a seamoth, this handler turns movement keys into
 * axis values and feeds them and the camera rotation to the entity locally. It sends a control
 * payload to the server only when the input changed, the rotation moved past a small threshold, or
 * dismount was newly pressed. Static fields keep the previous tick's values for edge detection and
 * change checks, and all of them reset whenever the player is not riding. Holding free look leaves
 * steering on the seamoth's own rotation and snaps the camera back on release. An attack press
 * while riding becomes a torpedo request, and an optional FOV hook undoes the underwater zoom.
 */
package net.tellavia.submarines.client;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.FogType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tellavia.submarines.TellaviaSubmarines;
import net.tellavia.submarines.config.SeamothConfig;
import net.tellavia.submarines.entity.SeamothEntity;
import net.tellavia.submarines.network.FireTorpedoPayload;
import net.tellavia.submarines.network.OpenSeamothInventoryPayload;
import net.tellavia.submarines.network.SeamothControlPayload;

@EventBusSubscriber(modid = TellaviaSubmarines.MOD_ID, bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public final class SeamothClientControls {
    /**
     * Measured in degrees: yaw or pitch must differ from the previous tick's value by at least
     * 0.05 before rotation alone triggers a packet.
     */
    private static final float ROTATION_SEND_THRESHOLD = 0.05F;

    private static float lastForwardInput;
    private static float lastSidewaysInput;
    private static float lastVerticalInput;
    /**
     * NaN means no rotation has been recorded yet, which forces rotationChanged to true on the
     * first riding tick.
     */
    private static float lastYaw = Float.NaN;
    private static float lastPitch = Float.NaN;
    private static boolean dismountWasDown;
    private static boolean freeLookWasDown;
    private static boolean wasRidingSeamoth;

    private SeamothClientControls() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Clearing everything when not riding makes the next mount show the onboard message again
        // and send a packet on its first tick.
        if (minecraft.player == null || !(minecraft.player.getVehicle() instanceof SeamothEntity seamoth)) {
            lastForwardInput = 0.0F;
            lastSidewaysInput = 0.0F;
            lastVerticalInput = 0.0F;
            lastYaw = Float.NaN;
            lastPitch = Float.NaN;
            dismountWasDown = false;
            freeLookWasDown = false;
            wasRidingSeamoth = false;
            return;
        }
        // The dismount hint is shown once per mount, using the currently bound key's name.
        if (!wasRidingSeamoth) {
            minecraft.gui.setOverlayMessage(Component.translatable(
                    "mount.onboard",
                    ClientRegistration.DISMOUNT.getTranslatedKeyMessage()), false);
            wasRidingSeamoth = true;
        }

        // Each axis is +1, -1 or 0; opposite keys cancel, so holding both forward and back gives
        // 0.
        float forward = (minecraft.options.keyUp.isDown() ? 1.0F : 0.0F)
                - (minecraft.options.keyDown.isDown() ? 1.0F : 0.0F);
        float sideways = (minecraft.options.keyRight.isDown() ? 1.0F : 0.0F)
                - (minecraft.options.keyLeft.isDown() ? 1.0F : 0.0F);
        float vertical = (minecraft.options.keyJump.isDown() ? 1.0F : 0.0F)
                - (minecraft.options.keyShift.isDown() ? 1.0F : 0.0F);
        // The input is applied to the client-side entity immediately, so it responds without
        // waiting for the server.
        seamoth.setMovementInput(forward, sideways, vertical);

        boolean freeLookDown = ClientRegistration.FREE_LOOK.isDown();
        // On the tick free look is released, the camera rotation and its previous-tick values are
        // set to the seamoth's, so the view snaps back instead of interpolating from the free-look
        // angle.
        if (freeLookWasDown && !freeLookDown) {
            minecraft.player.setYRot(seamoth.getYRot());
            minecraft.player.setXRot(seamoth.getXRot());
            minecraft.player.yRotO = seamoth.getYRot();
            minecraft.player.xRotO = seamoth.getXRot();
        }
        float yaw;
        float pitch;
        // While free look is held, the seamoth's own rotation is reported, so looking around does
        // not steer.
        if (freeLookDown) {
            yaw = seamoth.getYRot();
            pitch = seamoth.getXRot();
        } else {
            yaw = minecraft.player.getYRot();
            // Pitch is clamped to ±80 degrees before it steers; looking straight down at 90 sends
            // 80.
            pitch = Mth.clamp(minecraft.player.getXRot(), -80.0F, 80.0F);
            seamoth.setControlRotation(yaw, pitch);
        }

        // consumeClick takes one queued press, so each press of the inventory key sends one open
        // request.
        if (minecraft.options.keyInventory.consumeClick()) {
            PacketDistributor.sendToServer(OpenSeamothInventoryPayload.INSTANCE);
        }

        boolean dismountDown = ClientRegistration.DISMOUNT.isDown();
        // This is a rising edge, true only on the tick the key goes down, so holding the key does
        // not resend dismount.
        boolean dismountPressed = dismountDown && !dismountWasDown;
        // wrapDegrees handles yaw crossing ±180: going from 179.98 to -179.99 gives a raw
        // difference of -359.97 but a wrapped difference of 0.03, which is below the threshold.
        // Pitch is clamped, so it needs no wrapping.
        boolean rotationChanged = Float.isNaN(lastYaw)
                || Math.abs(Mth.wrapDegrees(yaw - lastYaw)) >= ROTATION_SEND_THRESHOLD
                || Math.abs(pitch - lastPitch) >= ROTATION_SEND_THRESHOLD;
        boolean movementChanged = forward != lastForwardInput
                || sideways != lastSidewaysInput
                || vertical != lastVerticalInput;
        if (movementChanged || rotationChanged || dismountPressed) {
            PacketDistributor.sendToServer(new SeamothControlPayload(
                    forward, sideways, vertical, yaw, pitch, dismountPressed));
        }
        // These are stored whether or not a packet went out, so the next tick compares against
        // this tick's values.
        lastForwardInput = forward;
        lastSidewaysInput = sideways;
        lastVerticalInput = vertical;
        lastYaw = yaw;
        lastPitch = pitch;
        dismountWasDown = dismountDown;
        freeLookWasDown = freeLookDown;
    }

    /**
     * This reports the free-look state recorded at the end of the last client tick.
     */
    public static boolean isFreeLookActive() {
        return freeLookWasDown;
    }

    @SubscribeEvent
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Only attack presses made while riding a seamoth are handled; use and pick-block presses
        // pass through untouched.
        if (!event.isAttack() || minecraft.player == null || !(minecraft.player.getVehicle() instanceof SeamothEntity seamoth)) {
            return;
        }
        // Cancelling suppresses the normal attack and arm swing. The torpedo is aimed with the
        // seamoth's rotation rather than the camera's, so free look does not change aim.
        event.setSwingHand(false);
        event.setCanceled(true);
        PacketDistributor.sendToServer(new FireTorpedoPayload(seamoth.getYRot(), seamoth.getXRot()));
    }

    @SubscribeEvent
    public static void removeSeamothUnderwaterFov(ViewportEvent.ComputeFov event) {
        if (!SeamothConfig.REMOVE_UNDERWATER_FOV_CHANGE.get()) {
            return;
        }
        // The correction applies only when the camera entity is a player riding a seamoth with the
        // camera inside water.
        if (!(event.getCamera().getEntity() instanceof Player player)
                || !(player.getVehicle() instanceof SeamothEntity)
                || event.getCamera().getFluidInCamera() != FogType.WATER) {
            return;
        }

        // Divide out the underwater FOV multiplier applied for the camera being in water
        float effectScale = Minecraft.getInstance().options.fovEffectScale().get().floatValue();
        // lerp runs from 1 at effect scale 0 to 0.85714287 at scale 1. At scale 1 an FOV of 60
        // becomes 60 / 0.85714287 ≈ 70; at scale 0 the multiplier is 1 and the FOV is unchanged.
        float waterMultiplier = Mth.lerp(effectScale, 1.0F, 0.85714287F);
        // The positive check keeps the division from using a zero or negative divisor.
        if (waterMultiplier > 0.0F) {
            event.setFOV(event.getFOV() / waterMultiplier);
        }
    }
}

/*
 * Sends a rider's three movement axes, view rotation and a dismount flag from client to server.
 * The handler is queued onto the main thread by enqueueWork and looks for a SeamothEntity under
 * the sending server player. It stores the input axes and the rotation on that seamoth, and only
 * after both are applied does it ask the seamoth to dismount the rider when the flag is set.
 * Senders that are not server players, or are not riding a seamoth, are ignored.
 */
package net.tellavia.submarines.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.tellavia.submarines.entity.SeamothEntity;

public record SeamothControlPayload(
        float forwardInput,
        float sidewaysInput,
        float verticalInput,
        float yaw,
        float pitch,
        boolean dismount
) implements CustomPacketPayload {
    public static final Type<SeamothControlPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("tellavia_submarines", "seamoth_control"));

    /**
     * The write order is the wire format: five floats then one boolean, 21 bytes. The decoder
     * reads them in the same order because constructor arguments are evaluated left to right, so
     * adding or reordering a field means changing both lambdas together.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SeamothControlPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> {
                buffer.writeFloat(payload.forwardInput());
                buffer.writeFloat(payload.sidewaysInput());
                buffer.writeFloat(payload.verticalInput());
                buffer.writeFloat(payload.yaw());
                buffer.writeFloat(payload.pitch());
                buffer.writeBoolean(payload.dismount());
            },
            buffer -> new SeamothControlPayload(
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readBoolean()
            )
    );

    public static void handle(SeamothControlPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            if (player.getVehicle() instanceof SeamothEntity seamoth) {
                seamoth.setMovementInput(payload.forwardInput(), payload.sidewaysInput(), payload.verticalInput());
                seamoth.setControlRotation(payload.yaw(), payload.pitch());
                if (payload.dismount()) {
                    seamoth.requestDismount(player);
                }
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

/*
 * Carries a client's aim, as yaw and pitch, to the server and has the seamoth the sender is riding
 * attempt to fire a torpedo. The codec writes two floats. The handler runs on the main thread
 * through enqueueWork and does nothing unless the sender is a server player riding a
 * SeamothEntity.
 */
package net.tellavia.submarines.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.tellavia.submarines.entity.SeamothEntity;

public record FireTorpedoPayload(float yaw, float pitch) implements CustomPacketPayload {
    public static final Type<FireTorpedoPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("tellavia_submarines", "fire_torpedo"));

    /**
     * Java evaluates constructor arguments left to right, so the first readFloat yields yaw and
     * the second pitch, matching the write order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FireTorpedoPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> {
                buffer.writeFloat(payload.yaw());
                buffer.writeFloat(payload.pitch());
            },
            buffer -> new FireTorpedoPayload(buffer.readFloat(), buffer.readFloat())
    );

    public static void handle(FireTorpedoPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            if (player.getVehicle() instanceof SeamothEntity seamoth) {
                // The rotation is stored before tryFireTorpedo so the seamoth's control rotation
                // is current at the moment of the fire attempt.
                seamoth.setControlRotation(payload.yaw(), payload.pitch());
                seamoth.tryFireTorpedo(player);
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

/*
 * One payload serves both directions; the handler tells the side by whether the context player is
 * a ServerPlayer and runs on the main thread.
 */
package net.tellavia.tailstechscombat.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.tellavia.tailstechscombat.client.ClientInspectAnimation;

/** The server relays a player's inspection start or stop, with its id, to its trackers. */
public record InspectAnimationPayload(int entityId, boolean active) implements CustomPacketPayload {
    public static final Type<InspectAnimationPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "inspect_animation"));

    public static final StreamCodec<RegistryFriendlyByteBuf, InspectAnimationPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> {
                // Decoded in the same order: VarInt id, then the boolean.
                buffer.writeVarInt(payload.entityId());
                buffer.writeBoolean(payload.active());
            },
            buffer -> new InspectAnimationPayload(buffer.readVarInt(), buffer.readBoolean())
    );

    public static void handle(InspectAnimationPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // The server replaces the sent id with the sender's own, so the relayed id is
                // always the sender's; the sender itself is not among the recipients.
                PacketDistributor.sendToPlayersTrackingEntity(player, new InspectAnimationPayload(player.getId(), payload.active()));
            } else {
                // On a client the id names the entity to animate; a call with the local player's
                // own id leaves it unanimated, as the tests check.
                ClientInspectAnimation.handleRemote(payload.entityId(), payload.active());
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

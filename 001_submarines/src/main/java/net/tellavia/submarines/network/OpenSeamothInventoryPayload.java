/*
 * Asks the server to open the inventory of the seamoth the sending player rides. The payload has
 * no fields, so one shared instance stands for every message. The handler is queued onto the main
 * thread by enqueueWork and ignores senders that are not server players or are not riding a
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

public record OpenSeamothInventoryPayload() implements CustomPacketPayload {
    public static final OpenSeamothInventoryPayload INSTANCE = new OpenSeamothInventoryPayload();
    public static final Type<OpenSeamothInventoryPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("tellavia_submarines", "open_seamoth_inventory"));

    /**
     * The encoder writes no bytes and the decoder always returns INSTANCE, so the message body is
     * empty.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenSeamothInventoryPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> {
            },
            buffer -> INSTANCE
    );

    public static void handle(OpenSeamothInventoryPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            if (player.getVehicle() instanceof SeamothEntity seamoth) {
                seamoth.openInventory(player);
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

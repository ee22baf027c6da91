/*
 * Client-to-server payload carrying only the swing number as a VarInt; its handler records the
 * intent on the main thread for the sending player.
 */
package net.tellavia.tailstechscombat.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.tellavia.tailstechscombat.combat.ComboCombat;

/** A swing started; the hits reported after it are checked against it. */
public record AttackIntentPayload(int swing) implements CustomPacketPayload {
    public static final Type<AttackIntentPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "attack_intent"));

    public static final StreamCodec<RegistryFriendlyByteBuf, AttackIntentPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> buffer.writeVarInt(payload.swing()), buffer -> new AttackIntentPayload(buffer.readVarInt()));

    public static void handle(AttackIntentPayload payload, IPayloadContext context) {
        // Each intent replaces the player's previous one, clearing its hit set and restarting the
        // 40-tick window, so the same target can be hit again after a new swing.
        context.enqueueWork(() -> ComboCombat.onAttackIntent((ServerPlayer) context.player(), payload.swing()));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

/*
 * Client-to-server report that a swept attack touched an entity, carrying its id and a position.
 * The codec writes a VarInt id, then three doubles. The handler passes the id to
 * ComboCombat.onAttackHit.
 */
package net.tellavia.tailstechscombat.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.tellavia.tailstechscombat.combat.ComboCombat;

public record AttackHitPayload(int entityId, double x, double y, double z) implements CustomPacketPayload {
    public static final Type<AttackHitPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("tailstechs_combat", "attack_hit"));

    public static final StreamCodec<RegistryFriendlyByteBuf, AttackHitPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> {
                // The decoder reads fields in this same order, so any change must be made on both
                // sides.
                buffer.writeVarInt(payload.entityId());
                buffer.writeDouble(payload.x());
                buffer.writeDouble(payload.y());
                buffer.writeDouble(payload.z());
            },
            buffer -> new AttackHitPayload(buffer.readVarInt(), buffer.readDouble(), buffer.readDouble(), buffer.readDouble())
    );

    public static void handle(AttackHitPayload payload, IPayloadContext context) {
        // enqueueWork runs the check on the main thread, where the entity lookup and attack happen
        // in step with ticks.
        context.enqueueWork(() -> ComboCombat.onAttackHit((ServerPlayer) context.player(), payload.entityId()));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

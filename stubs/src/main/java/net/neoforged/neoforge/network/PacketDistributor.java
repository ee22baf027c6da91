// Stand-in for the host: sends payloads between the client and the integrated server.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class PacketDistributor {
	public static void sendToServer(CustomPacketPayload payload) {
		Connection.send(payload, true, IntegratedServer.get().getPlayer(Minecraft.getInstance().player.getId()));
	}

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
		Minecraft minecraft = Minecraft.getInstance();
		// Only the local client's own player receives anything here; NeoForge sends to any
		// connected server player.
		if (minecraft.player != null && minecraft.player.getId() == player.getId()) Connection.send(payload, false, minecraft.player);
	}

	public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
		for (Player player : entity.level().players()) {
			if (player != entity && player instanceof ServerPlayer serverPlayer
					&& player.distanceToSqr(entity) <= Math.pow(entity.getType().clientTrackingRange() * 16.0D, 2)) {
				sendToPlayer(serverPlayer, payload);
			}
		}
	}
}

// Stand-in for the host: the client's attack, interact and use actions, done on the client and sent to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class MultiPlayerGameMode {
	private static ServerPlayer serverPlayer(Player player) {
		return IntegratedServer.get().getPlayer(player.getId());
	}

	/**
	 * Attacks only on the server; the game's version also calls attack on the client player.
	 */
	public void attack(Player player, Entity target) {
		int targetId = target.getId();
		Connection.queueToServer(() -> {
			ServerPlayer server = serverPlayer(player);
			if (server.level().getEntity(targetId) instanceof Entity serverTarget) server.attack(serverTarget);
		});
	}

	public InteractionResult interact(Player player, Entity target, InteractionHand hand) {
		int targetId = target.getId();
		Connection.queueToServer(() -> {
			ServerPlayer server = serverPlayer(player);
			if (server.level().getEntity(targetId) instanceof Entity serverTarget) server.interactOn(serverTarget, hand);
		});
		return player.interactOn(target, hand);
	}

	public InteractionResult useItem(Player player, InteractionHand hand) {
		Connection.queueToServer(() -> {
			ServerPlayer server = serverPlayer(player);
			var result = server.getItemInHand(hand).use(server.level(), server, hand);
			if (result.getObject() != server.getItemInHand(hand)) server.setItemInHand(hand, result.getObject());
		});
		return player.getItemInHand(hand).use(player.level(), player, hand).getResult();
	}
}

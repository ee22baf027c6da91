// Stand-in for the host: the in-process link between the client and the integrated server; payloads really go through their codecs.
package net.minecraft.network;

import java.util.*;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class Connection {
	private static final List<Runnable> TO_SERVER = new ArrayList<>(), TO_CLIENT = new ArrayList<>();

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void send(CustomPacketPayload payload, boolean toServer, Player contextPlayer) {
		PayloadRegistrar.Registration registration = PayloadRegistrar.PAYLOADS.get(payload.type().id());
		if (registration == null || !toServer && !registration.toClient()) {
			throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go to the " + (toServer ? "server" : "client"));
		}
		var buffer = new RegistryFriendlyByteBuf();
		registration.codec().encode(buffer, payload);
		byte[] bytes = buffer.toByteArray();
		(toServer ? TO_SERVER : TO_CLIENT).add(() -> {
			registration.handler().handle((CustomPacketPayload) registration.codec().decode(new RegistryFriendlyByteBuf(bytes)), () -> contextPlayer);
		});
	}

	/**
	 * Queued packets reach their handlers only when this runs for that direction, unlike the
	 * game's connection, which sends over its network channel.
	 */
	public static void deliver(boolean toServer) {
		List<Runnable> queue = toServer ? TO_SERVER : TO_CLIENT, packets = new ArrayList<>(queue);
		queue.clear();
		packets.forEach(Runnable::run);
	}

	public static void queueToServer(Runnable packet) {
		TO_SERVER.add(packet);
	}

	public static void queueToClient(Runnable packet) {
		TO_CLIENT.add(packet);
	}
}

// Stand-in for the host: the server inside the client process, and the sync of its entities and menus to the client.
package net.minecraft.client.server;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public class IntegratedServer {
	private static IntegratedServer instance;
	private final ServerLevel level = new ServerLevel();
	private final Map<Integer, ServerPlayer> players = new LinkedHashMap<>();

	public IntegratedServer() {
		instance = this;
	}

	public static IntegratedServer get() {
		return instance;
	}

	public ServerLevel overworld() {
		return level;
	}

	public ServerPlayer getPlayer(int id) {
		return players.get(id);
	}

	public ServerPlayer getPlayerByName(String name) {
		return players.values().stream().filter(player -> player.getScoreboardName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public void addPlayer(ServerPlayer player) {
		players.put(player.getId(), player);
		level.addFreshEntity(player);
	}

	public void tick() {
		level.tickEntities();
	}

	public void receiveClientState(Minecraft minecraft) {
		LocalPlayer local = minecraft.player;
		ServerPlayer server = players.get(local.getId());
		// The client's rotation and position are taken as given here, while the game's server
		// checks the moves it receives and can reject them.
		server.setYRot(local.getYRot());
		server.setXRot(local.getXRot());
		server.yHeadRot = local.getYRot();
		server.yBodyRot = local.getYRot();
		server.setShiftKeyDown(local.isShiftKeyDown());
		server.getInventory().selected = local.getInventory().selected;
		if (!local.isPassenger() && !server.isPassenger()) {
			server.setPos(local.position());
			server.setDeltaMovement(local.getDeltaMovement());
		}
	}

	@SuppressWarnings("unchecked")
	public void sync(Minecraft minecraft) {
		ClientLevel client = minecraft.level;
		for (Entity server : level.getAllEntities()) {
			Entity copy = client.getEntity(server.getId());
			if (copy == null) {
				copy = server instanceof Player player ? new RemotePlayer((EntityType<? extends Player>) player.getType(), client, player.getScoreboardName()) : server.getType().create(client);
				copy.setId(server.getId());
				copy.moveTo(server.getX(), server.getY(), server.getZ(), server.getYRot(), server.getXRot());
				client.addFreshEntity(copy);
			}
			boolean local = copy == minecraft.player;
			if (!local) {
				copy.setPos(server.position());
				copy.setYRot(server.getYRot());
				copy.setXRot(server.getXRot());
				copy.setDeltaMovement(server.getDeltaMovement());
				copy.setShiftKeyDown(server.isShiftKeyDown());
				copy.setPose(server.getPose());
				if (server instanceof LivingEntity living && copy instanceof LivingEntity livingCopy) {
					livingCopy.yBodyRot = living.yBodyRot;
					livingCopy.yHeadRot = living.yHeadRot;
				}
			}
			server.getEntityData().copyTo(copy.getEntityData());
			copy.setCustomName(server.getCustomName());
			copy.setNoGravity(server.isNoGravity());
			if (server instanceof Player player && copy instanceof Player playerCopy) syncInventory(player.getInventory(), playerCopy.getInventory(), local);
		}
		for (Entity server : level.getAllEntities()) syncRiding(server, client.getEntity(server.getId()), client);
		for (Entity copy : client.getAllEntities()) {
			if (level.getEntity(copy.getId()) == null) {
				copy.remove(Entity.RemovalReason.DISCARDED);
				client.removeEntity(copy);
			}
		}
		client.setGameTime(level.getGameTime());
		syncMenu(minecraft);
	}

	private static void syncRiding(Entity server, Entity copy, ClientLevel client) {
		Entity vehicle = server.getVehicle() == null ? null : client.getEntity(server.getVehicle().getId());
		if (copy.getVehicle() == vehicle) return;
		copy.stopRiding();
		if (vehicle != null) copy.startRiding(vehicle);
		else copy.setPos(server.position());
	}

	private static void syncInventory(Inventory from, Inventory to, boolean local) {
		for (int slot = 0; slot < from.items.size(); slot++) to.items.set(slot, from.items.get(slot).copy());
		to.offhand.set(0, from.offhand.get(0).copy());
		if (!local) to.selected = from.selected;
	}

	/** Also sent as a menu opens, so its slots show their contents at once. */
	public void syncMenu(Minecraft minecraft) {
		AbstractContainerMenu serverMenu = players.get(minecraft.player.getId()).containerMenu;
		AbstractContainerMenu clientMenu = minecraft.player.containerMenu;
		if (clientMenu == null) return;
		if (serverMenu == null || serverMenu.containerId != clientMenu.containerId) {
			minecraft.player.containerMenu = null;
			minecraft.screen = null;
			return;
		}
		for (int slot = 0; slot < serverMenu.slots.size(); slot++) {
			Slot target = clientMenu.slots.get(slot);
			target.container.setItem(target.getContainerSlot(), serverMenu.slots.get(slot).getItem().copy());
		}
		clientMenu.setCarried(serverMenu.getCarried().copy());
	}
}

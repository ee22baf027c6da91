// Stand-in for the host: the client: its player and level, options, HUD, open screen, and the client tick that drives the integrated server.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
	private static Minecraft instance;
	public final Options options = new Options();
	public final Gui gui = new Gui();
	public final Font font = new Font();
	public final GameRenderer gameRenderer = new GameRenderer();
	public final ParticleEngine particleEngine;
	public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
	private final ResourceManager resourceManager = new ResourceManager();
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private final RenderBuffers renderBuffers = new RenderBuffers();
	public ClientLevel level;
	public LocalPlayer player;
	@Nullable
	public Screen screen;
	@Nullable
	public HitResult hitResult;

	public Minecraft(ClientLevel level) {
		instance = this;
		this.level = level;
		this.particleEngine = new ParticleEngine(level);
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public ResourceManager getResourceManager() {
		return resourceManager;
	}

	public ItemRenderer getItemRenderer() {
		return itemRenderer;
	}

	public RenderBuffers renderBuffers() {
		return renderBuffers;
	}

	public void setScreen(@Nullable Screen next) {
		if (screen != null) screen.removed();
		if (next == null && player != null && player.containerMenu != null) {
			player.containerMenu = null;
			Connection.queueToServer(() -> IntegratedServer.get().getPlayer(player.getId()).closeContainer());
		}
		screen = next;
		if (next != null) next.init(this, GameRenderer.GUI_WIDTH, GameRenderer.GUI_HEIGHT);
	}

	public void openMenuFromServer(int playerId, MenuType<?> type, int containerId, Component title, byte[] data) {
		if (player == null || player.getId() != playerId) return;
		AbstractContainerMenu menu = type.create(containerId, player.getInventory(), new RegistryFriendlyByteBuf(data));
		player.containerMenu = menu;
		screen = null;
		setScreen(MenuScreens.create(type, menu, player.getInventory(), title));
		player.containerMenu = menu;
		IntegratedServer.get().syncMenu(this);
	}

	public void tick() {
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
		pick();
		player.setShiftKeyDown(options.keyShift.isDown());
		handleKeybinds();
		IntegratedServer server = IntegratedServer.get();
		server.receiveClientState(this);
		Connection.deliver(true);
		// The integrated server ticks inside the client tick, between delivering client packets
		// and syncing back; in the game it runs on its own thread.
		server.tick();
		server.sync(this);
		Connection.deliver(false);
		level.tickEntities();
		gui.tick();
		particleEngine.tick();
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	private void pick() {
		Vec3 eye = player.getEyePosition(), look = player.getLookAngle();
		HitResult block = level.clip(new ClipContext(eye, eye.add(look.scale(player.blockInteractionRange())), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
		double limit = Math.min(player.entityInteractionRange(), block.getType() == HitResult.Type.MISS ? Double.MAX_VALUE : eye.distanceTo(block.getLocation()));
		Vec3 end = eye.add(look.scale(limit));
		hitResult = block;
		double nearest = limit * limit;
		for (Entity entity : level.getEntities(player, new AABB(eye, end).inflate(1.0D), Entity::isPickable)) {
			var point = entity.getBoundingBox().clip(eye, end);
			if (point.isPresent() && eye.distanceToSqr(point.get()) <= nearest) {
				nearest = eye.distanceToSqr(point.get());
				hitResult = new EntityHitResult(entity, point.get());
			}
		}
	}

	private void handleKeybinds() {
		while (options.keyTogglePerspective.consumeClick()) options.setCameraType(options.getCameraType().cycle());
		if (screen != null) return;
		// Inventory clicks are drained without effect, whereas the game opens the inventory
		// screen.
		while (options.keyInventory.consumeClick()) {
		}
		while (options.keyAttack.consumeClick()) startAttack();
		while (options.keyUse.consumeClick()) startUseItem();
	}

	private void startAttack() {
		var event = NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, options.keyAttack, InteractionHand.MAIN_HAND));
		// Only entity hits are attacked; the game also starts breaking a targeted block and
		// applies a miss cooldown.
		if (!event.isCanceled() && hitResult instanceof EntityHitResult entityHit) gameMode.attack(player, entityHit.getEntity());
		if (event.shouldSwingHand()) player.swing(InteractionHand.MAIN_HAND);
	}

	private void startUseItem() {
		for (InteractionHand hand : InteractionHand.values()) {
			var event = NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1, options.keyUse, hand));
			if (event.isCanceled()) {
				if (event.shouldSwingHand()) player.swing(hand);
				return;
			}
			// Only entity interaction and plain item use are tried; the game also tries using the
			// item on a targeted block and sets a right-click delay.
			if (hitResult instanceof EntityHitResult entityHit && gameMode.interact(player, entityHit.getEntity(), hand).consumesAction()) {
				player.swing(hand);
				return;
			}
			if (gameMode.useItem(player, hand).consumesAction()) return;
		}
	}
}

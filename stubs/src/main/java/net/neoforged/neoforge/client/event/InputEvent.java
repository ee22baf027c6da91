// Stand-in for the host: input events; a cancelled interaction skips the vanilla attack or use.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.*;

public abstract class InputEvent extends Event {
	public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
		private final int button;
		private final InteractionHand hand;
		private boolean handSwing = true;

		/**
		 * The key mapping is ignored and cannot be read back, unlike NeoForge, whose event returns
		 * it from getKeyMapping.
		 */
		public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) {
			this.button = button;
			this.hand = hand;
		}

		public boolean isAttack() {
			return button == 0;
		}

		public boolean isUseItem() {
			return button == 1;
		}

		public InteractionHand getHand() {
			return hand;
		}

		public void setSwingHand(boolean swing) {
			handSwing = swing;
		}

		public boolean shouldSwingHand() {
			return handSwing;
		}
	}
}

// Stand-in for the host: living entities that players interact with; no AI runs in the stand-in.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.world.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
	private final Map<EquipmentSlot, ItemStack> hands = new EnumMap<>(EquipmentSlot.class);
	private boolean noAi;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createMobAttributes() {
		return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0D);
	}

	public void setNoAi(boolean noAi) {
		this.noAi = noAi;
	}

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return hands.getOrDefault(slot, ItemStack.EMPTY);
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		hands.put(slot, stack);
	}

	/**
	 * Goes straight to mobInteract; Minecraft's version first handles leads, name tags and spawn
	 * eggs.
	 */
	@Override
	public final InteractionResult interact(Player player, InteractionHand hand) {
		return mobInteract(player, hand);
	}

	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}
}

// Stand-in for the host: a count of an item with its data components.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components = new HashMap<>();

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public boolean isEmpty() {
		return this == EMPTY || item == null || item == Items.AIR || count <= 0;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public boolean is(Item other) {
		return getItem() == other;
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public void grow(int amount) {
		if (this != EMPTY) count += amount;
	}

	public void shrink(int amount) {
		grow(-amount);
	}

	public ItemStack split(int amount) {
		int taken = Math.min(amount, getCount());
		ItemStack part = copyWithCount(taken);
		shrink(taken);
		return part;
	}

	public int getMaxStackSize() {
		return getOrDefault(DataComponents.MAX_STACK_SIZE, getItem().getDefaultMaxStackSize());
	}

	public boolean isStackable() {
		return getMaxStackSize() > 1;
	}

	public ItemStack copy() {
		return copyWithCount(getCount());
	}

	public ItemStack copyWithCount(int count) {
		if (isEmpty()) return EMPTY;
		ItemStack copy = new ItemStack(item, count);
		copy.components.putAll(components);
		return copy;
	}

	@SuppressWarnings("unchecked")
	@Nullable
	public <T> T get(DataComponentType<? extends T> type) {
		return (T) (components.containsKey(type) ? components.get(type) : getItem().components().get(type));
	}

	public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
		T value = get(type);
		return value == null ? fallback : value;
	}

	public boolean has(DataComponentType<?> type) {
		return get(type) != null;
	}

	public <T> void set(DataComponentType<? super T> type, @Nullable T value) {
		if (this == EMPTY) return;
		// Setting null only drops this stack's own value, so the item's default shows through
		// again; in the game it marks the component as removed, and has then gives false.
		if (value == null) components.remove(type);
		else components.put(type, value);
	}

	public Component getHoverName() {
		Component name = get(DataComponents.CUSTOM_NAME);
		return name != null ? name : getItem().getName(this);
	}

	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		return getItem().use(level, player, hand);
	}

	public ItemAttributeModifiers getAttributeModifiers() {
		ItemAttributeModifiers base = getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
		return isEmpty() ? base : NeoForge.EVENT_BUS.post(new ItemAttributeModifierEvent(this, base)).build();
	}

	public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
		for (ItemAttributeModifiers.Entry entry : getAttributeModifiers().modifiers()) {
			if (entry.slot().test(slot)) action.accept(entry.attribute(), entry.modifier());
		}
	}

	public void enchant(Holder<Enchantment> enchantment, int level) {
		var enchantments = new ItemEnchantments.Mutable(getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
		enchantments.upgrade(enchantment, level);
		set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
	}

	public List<Component> getTooltipLines(@Nullable Player player) {
		List<Component> lines = new ArrayList<>();
		lines.add(getHoverName());
		getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).enchantments().forEach((enchantment, level) -> lines.add(
				enchantment.value().description().copy().append(" ").append(Component.translatable("enchantment.level." + level)).withStyle(ChatFormatting.GRAY)));
		// The modifiers' showInTooltip flag is never read here, while the game hides these lines
		// when it is false.
		var modifiers = getAttributeModifiers();
		for (EquipmentSlotGroup group : EquipmentSlotGroup.values()) {
			var entries = modifiers.modifiers().stream().filter(entry -> entry.slot() == group).toList();
			if (entries.isEmpty()) continue;
			lines.add(Component.empty());
			lines.add(Component.translatable("item.modifiers." + group.name().toLowerCase(Locale.ROOT)).withStyle(ChatFormatting.GRAY));
			entries.forEach(entry -> addModifierTooltip(lines, player, entry.attribute(), entry.modifier()));
		}
		NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
		return lines;
	}

	private static void addModifierTooltip(List<Component> lines, @Nullable Player player, Holder<Attribute> attribute, AttributeModifier modifier) {
		double amount = modifier.amount();
		boolean damage = modifier.id().equals(Item.BASE_ATTACK_DAMAGE_ID), base = player != null && (damage || modifier.id().equals(Item.BASE_ATTACK_SPEED_ID));
		if (base) amount += player.getAttributeBaseValue(damage ? Attributes.ATTACK_DAMAGE : Attributes.ATTACK_SPEED);
		double shown = modifier.operation() == AttributeModifier.Operation.ADD_VALUE ? amount : amount * 100.0D;
		int operation = modifier.operation().ordinal();
		Component name = Component.translatable(attribute.value().getDescriptionId());
		if (base) lines.add(Component.literal(" ").append(Component.translatable("attribute.modifier.equals." + operation,
				ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(shown), name)).withStyle(ChatFormatting.DARK_GREEN));
		else if (amount != 0.0D) lines.add(Component.translatable("attribute.modifier." + (amount > 0.0D ? "plus." : "take.") + operation,
				ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(Math.abs(shown)), name).withStyle(amount > 0.0D ? ChatFormatting.BLUE : ChatFormatting.RED));
	}

	public static boolean isSameItem(ItemStack first, ItemStack second) {
		return first.getItem() == second.getItem();
	}

	public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
		return isSameItem(first, second) && (first.isEmpty() || first.components.equals(second.components));
	}

	public static boolean matches(ItemStack first, ItemStack second) {
		return first.getCount() == second.getCount() && isSameItemSameComponents(first, second);
	}

	/**
	 * Only the custom data and custom name are written, and an empty stack is saved as air with
	 * count zero; the game writes every changed component and throws on an empty stack.
	 */
	public Tag save(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
		tag.putInt("count", getCount());
		if (components.get(DataComponents.CUSTOM_DATA) instanceof CustomData data) tag.put("custom_data", data.copyTag());
		if (components.get(DataComponents.CUSTOM_NAME) instanceof Component name) tag.putString("custom_name", name.getString());
		return tag;
	}

	public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
		Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id")));
		if (item == null || tag.getInt("count") <= 0) return EMPTY;
		ItemStack stack = new ItemStack(item, tag.getInt("count"));
		if (tag.contains("custom_data")) stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag.getCompound("custom_data")));
		if (tag.contains("custom_name")) stack.set(DataComponents.CUSTOM_NAME, Component.literal(tag.getString("custom_name")));
		return stack;
	}

	@Override
	public String toString() {
		return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components);
	}
}

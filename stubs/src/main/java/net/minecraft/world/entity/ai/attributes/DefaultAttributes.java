// Stand-in for the host: the attribute sets of living entity types, filled by EntityAttributeCreationEvent.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

import net.minecraft.world.entity.*;

public final class DefaultAttributes {
	private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

	public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
		SUPPLIERS.put(type, supplier);
	}

	public static AttributeSupplier getSupplier(EntityType<?> type) {
		if (SUPPLIERS.get(type) instanceof AttributeSupplier supplier) return supplier;
		throw new IllegalStateException("No attributes registered for " + type);
	}
}

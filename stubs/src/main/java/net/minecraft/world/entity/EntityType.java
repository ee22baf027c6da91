// Stand-in for the host: a kind of entity, its factory and size.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityType<T extends Entity> {
	private final EntityFactory<T> factory;
	private final EntityDimensions dimensions;
	private final int clientTrackingRange;

	private EntityType(EntityFactory<T> factory, EntityDimensions dimensions, int clientTrackingRange) {
		this.factory = factory;
		this.dimensions = dimensions;
		this.clientTrackingRange = clientTrackingRange;
	}

	public static ResourceLocation getKey(EntityType<?> type) {
		return BuiltInRegistries.ENTITY_TYPE.getKey(type);
	}

	@Nullable
	public T create(Level level) {
		return factory.create(this, level);
	}

	public EntityDimensions getDimensions() {
		return dimensions;
	}

	public int clientTrackingRange() {
		return clientTrackingRange;
	}

	public Component getDescription() {
		return Component.translatable(getKey(this).toLanguageKey("entity"));
	}

	@Override
	public String toString() {
		return getKey(this) instanceof ResourceLocation key ? key.toString() : "unregistered";
	}

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private float width = 0.6F, height = 1.8F;
		private Float eyeHeight;
		private Vec3 vehicleAttachment = Vec3.ZERO;
		private int clientTrackingRange = 5;

		private Builder(EntityFactory<T> factory) {
			this.factory = factory;
		}

		/**
		 * The category argument is dropped here; the game's builder keeps it and the built type
		 * reports it.
		 */
		public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
			return new Builder<>(factory);
		}

		public Builder<T> sized(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public Builder<T> eyeHeight(float eyeHeight) {
			this.eyeHeight = eyeHeight;
			return this;
		}

		public Builder<T> vehicleAttachment(Vec3 attachment) {
			this.vehicleAttachment = attachment;
			return this;
		}

		public Builder<T> clientTrackingRange(int chunks) {
			this.clientTrackingRange = chunks;
			return this;
		}

		/**
		 * The tick count is ignored here; the game's builder stores it as the type's update
		 * interval.
		 */
		public Builder<T> updateInterval(int ticks) {
			return this;
		}

		public EntityType<T> build(String id) {
			return new EntityType<>(factory, new EntityDimensions(width, height, eyeHeight == null ? height * 0.85F : eyeHeight, vehicleAttachment), clientTrackingRange);
		}
	}
}

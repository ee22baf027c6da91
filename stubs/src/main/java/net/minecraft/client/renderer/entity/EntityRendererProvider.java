// Stand-in for the host: makes an entity renderer from the baking context.
package net.minecraft.client.renderer.entity;

import java.util.*;

import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T> create(Context context);

	record Context(Map<ModelLayerLocation, LayerDefinition> layers, ItemRenderer itemRenderer) {
		public ModelPart bakeLayer(ModelLayerLocation location) {
			// Throws NullPointerException for an unknown layer; the game throws
			// IllegalArgumentException.
			return Objects.requireNonNull(this.layers.get(location), () -> "No model for layer " + location).bakeRoot();
		}

		public ItemRenderer getItemRenderer() {
			return this.itemRenderer;
		}
	}
}

// Stand-in for the host: makes an entity renderer from the baking context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.*;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final EntityModelSet modelSet;
        private final ItemRenderer itemRenderer;

        public Context(EntityModelSet modelSet, ItemRenderer itemRenderer) {
            this.modelSet = modelSet;
            this.itemRenderer = itemRenderer;
        }

        public ModelPart bakeLayer(ModelLayerLocation location) {
            return this.modelSet.bakeLayer(location);
        }

        public ItemRenderer getItemRenderer() {
            return this.itemRenderer;
        }
    }
}

// Stand-in for the host: the registered layer definitions, baked on request.
package net.minecraft.client.model.geom;

import java.util.*;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();

    public void register(ModelLayerLocation location, LayerDefinition definition) {
        this.roots.put(location, definition);
    }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition definition = this.roots.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.bakeRoot();
    }
}

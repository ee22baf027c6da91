// Stand-in for the host: the textures a particle type lists in its particles/<name>.json.
package net.minecraft.client.particle;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public interface SpriteSet {
	List<ResourceLocation> textures();
}

// Stand-in for the host: names how vertices are drawn (shader state and texture).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name) {
	public static RenderType entityCutoutNoCull(ResourceLocation texture) {
		return new RenderType("entity_cutout_no_cull[" + texture + "]");
	}

	public static RenderType entityCutout(ResourceLocation texture) {
		return new RenderType("entity_cutout[" + texture + "]");
	}

	public static RenderType lines() {
		return new RenderType("lines");
	}

	@Override
	public String toString() {
		return this.name;
	}
}

// Stand-in for the host: names how vertices are drawn (shader state and texture).
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, @Nullable ResourceLocation texture) {
    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType entityCutout(ResourceLocation texture) {
        return new RenderType("entity_cutout", texture);
    }

    public static RenderType lines() {
        return new RenderType("lines", null);
    }

    @Override
    public String toString() {
        return this.texture == null ? this.name : this.name + "[" + this.texture + "]";
    }
}

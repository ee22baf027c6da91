// Stand-in for the host: collects a part's boxes (texture offsets are accepted; the stand-in samples no textures).
package net.minecraft.client.model.geom.builders;

import java.util.*;

public final class CubeListBuilder {
	final List<float[]> boxes = new ArrayList<>();

	public static CubeListBuilder create() {
		return new CubeListBuilder();
	}

	public CubeListBuilder texOffs(int u, int v) {
		return this;
	}

	public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) {
		float g = deformation.grow();
		this.boxes.add(new float[] {x - g, y - g, z - g, x + width + g, y + height + g, z + depth + g});
		return this;
	}
}

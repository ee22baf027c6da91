// Stand-in for the host: the root of an unbaked model.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

public final class MeshDefinition {
	private final PartDefinition root = new PartDefinition(CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

	public PartDefinition getRoot() {
		return this.root;
	}
}

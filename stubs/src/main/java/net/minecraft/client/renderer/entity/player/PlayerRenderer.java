// Stand-in for the host: draws players with the humanoid model and their held items.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, HumanoidModel<AbstractClientPlayer>> {
	public PlayerRenderer(EntityRendererProvider.Context context) {
		super(context, new HumanoidModel<>(HumanoidModel.createMesh(new CubeDeformation(0.0F), 0.0F).getRoot().bake()), 0.5F);
		this.addLayer(new ItemInHandLayer<>(this, context.getItemRenderer()));
	}

	@Override
	public ResourceLocation getTextureLocation(AbstractClientPlayer player) {
		// Every player gets this one wide default skin here, where the game returns each player's
		// own skin texture.
		return ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png");
	}
}

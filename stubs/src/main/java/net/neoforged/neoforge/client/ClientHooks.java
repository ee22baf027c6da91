// Stand-in for the host: NeoForge's client hooks the mods call.
package net.neoforged.neoforge.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;

public final class ClientHooks {
	public static BakedModel handleCameraTransforms(PoseStack poseStack, BakedModel model, ItemDisplayContext context, boolean leftHand) {
		return model.applyTransform(context, poseStack, leftHand);
	}
}

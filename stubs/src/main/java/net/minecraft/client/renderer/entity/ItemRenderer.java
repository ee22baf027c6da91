// Stand-in for the host: item models from assets/<ns>/models/item/<name>.json (and their parents), drawn as a flat sprite one pixel thick.
package net.minecraft.client.renderer.entity;

import com.google.gson.*;
import com.mojang.blaze3d.vertex.*;

import java.io.*;
import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.*;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.ClientHooks;

import org.joml.Vector3f;

public class ItemRenderer {
	private final Map<Item, BakedModel> models = new HashMap<>();

	public BakedModel getModel(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed) {
		// Level, entity and seed are ignored, so item overrides never apply, unlike the game.
		return this.models.computeIfAbsent(stack.getItem(), item -> load(BuiltInRegistries.ITEM.getKey(item)));
	}

	public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack, MultiBufferSource buffers, @Nullable Level level, int seed) {
		this.renderStatic(null, stack, context, false, poseStack, buffers, level, light, overlay, seed);
	}

	public void renderStatic(@Nullable LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffers, @Nullable Level level, int light, int overlay, int seed) {
		BakedModel model = stack.isEmpty() ? null : this.getModel(stack, level, entity, seed);
		ResourceLocation sprite = model == null ? null : model.texture();
		// Draws nothing when no layer0 texture is found, unlike the game, which falls back to its
		// missing model.
		if (sprite == null) return;
		poseStack.pushPose();
		ClientHooks.handleCameraTransforms(poseStack, model, context, leftHand);
		poseStack.translate(-0.5F, -0.5F, -0.5F);
		VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutout(ResourceLocation.fromNamespaceAndPath(sprite.getNamespace(), "textures/" + sprite.getPath() + ".png")));
		// the unit square's corners, on the back face then the front face
		for (int i = 0; i < 8; i++) consumer.addVertex(poseStack.last(), (i + 1) / 2 % 2, i / 2 % 2, (i < 4 ? 15 : 17) / 32.0F);
		poseStack.popPose();
	}

	private static BakedModel load(ResourceLocation itemId) {
		Map<ItemDisplayContext, BakedModel.Transform> transforms = new EnumMap<>(ItemDisplayContext.class);
		ResourceLocation texture = null;
		JsonObject json = read(ResourceLocation.fromNamespaceAndPath(itemId.getNamespace(), "item/" + itemId.getPath()));
		for (; json != null; json = json.has("parent") ? read(ResourceLocation.parse(json.get("parent").getAsString())) : null) {
			JsonObject textures = json.getAsJsonObject("textures");
			if (texture == null && textures != null && textures.has("layer0")) texture = ResourceLocation.parse(textures.get("layer0").getAsString());
			JsonObject display = json.has("display") ? json.getAsJsonObject("display") : new JsonObject();
			for (ItemDisplayContext context : ItemDisplayContext.values()) {
				JsonObject entry = display.getAsJsonObject(context.getSerializedName());
				// Translations and scales are not clamped here, unlike the game's item model
				// loader.
				if (entry != null) transforms.putIfAbsent(context, new BakedModel.Transform(vector(entry, "rotation", 0.0F), vector(entry, "translation", 0.0F).div(16.0F), vector(entry, "scale", 1.0F)));
			}
		}
		// a left hand without its own transform mirrors the right hand's
		transforms.putIfAbsent(ItemDisplayContext.THIRD_PERSON_LEFT_HAND, transforms.get(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND));
		transforms.putIfAbsent(ItemDisplayContext.FIRST_PERSON_LEFT_HAND, transforms.get(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND));
		return new BakedModel(texture, transforms);
	}

	private static Vector3f vector(JsonObject entry, String key, float fallback) {
		JsonArray array = entry.getAsJsonArray(key);
		return array == null ? new Vector3f(fallback) : new Vector3f(array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat());
	}

	@Nullable
	private static JsonObject read(ResourceLocation model) {
		try (InputStream stream = ItemRenderer.class.getClassLoader().getResourceAsStream("assets/" + model.getNamespace() + "/models/" + model.getPath() + ".json")) {
			return stream == null ? null : JsonParser.parseReader(new InputStreamReader(stream)).getAsJsonObject();
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}

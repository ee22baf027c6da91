// Stand-in for the host: item models from assets/<ns>/models/item/<name>.json, drawn as a flat one-pixel-thick sprite.
package net.minecraft.client.renderer.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.ClientHooks;

import org.joml.Vector3f;

public class ItemRenderer {
    private final Map<Item, BakedModel> models = new HashMap<>();

    public BakedModel getModel(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed) {
        return this.models.computeIfAbsent(stack.getItem(), item -> load(BuiltInRegistries.ITEM.getKey(item)));
    }

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack, MultiBufferSource buffers, @Nullable Level level, int seed) {
        this.renderStatic(null, stack, context, false, poseStack, buffers, level, light, overlay, seed);
    }

    public void renderStatic(@Nullable LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffers, @Nullable Level level, int light, int overlay, int seed) {
        if (!stack.isEmpty()) this.render(stack, context, leftHand, poseStack, buffers, light, overlay, this.getModel(stack, level, entity, seed));
    }

    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay, BakedModel model) {
        if (stack.isEmpty() || model.texture() == null) return;
        poseStack.pushPose();
        ClientHooks.handleCameraTransforms(poseStack, model, context, leftHand);
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutout(model.texture()));
        PoseStack.Pose pose = poseStack.last();
        // Front and back faces of the sprite, in the model's 0..1 block space.
        for (float side : new float[] {-1.0F, 1.0F}) {
            float z = 0.5F + side / 32.0F;
            float[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
            for (float[] c : corners) {
                consumer.addVertex(pose, c[0], c[1], z).setColor(-1).setUv(c[0], 1.0F - c[1]).setOverlay(overlay).setLight(light).setNormal(pose, 0.0F, 0.0F, side);
            }
        }
        poseStack.popPose();
    }

    /** Reads the item model and its parents found on the class path; a child's display entries win. */
    private static BakedModel load(ResourceLocation itemId) {
        Map<ItemDisplayContext, BakedModel.Transform> transforms = new EnumMap<>(ItemDisplayContext.class);
        ResourceLocation texture = null;
        JsonObject json = readJson(ResourceLocation.fromNamespaceAndPath(itemId.getNamespace(), "item/" + itemId.getPath()));
        for (int depth = 0; json != null && depth < 8; depth++) {
            if (texture == null && json.has("textures") && json.getAsJsonObject("textures").has("layer0")) {
                texture = ResourceLocation.parse(json.getAsJsonObject("textures").get("layer0").getAsString());
            }
            if (json.has("display")) {
                for (ItemDisplayContext context : ItemDisplayContext.values()) {
                    JsonObject entry = json.getAsJsonObject("display").getAsJsonObject(context.getSerializedName());
                    if (entry != null && !transforms.containsKey(context)) {
                        transforms.put(context, new BakedModel.Transform(vector(entry, "rotation", 0.0F, 1.0F),
                                vector(entry, "translation", 0.0F, 1.0F / 16.0F), vector(entry, "scale", 1.0F, 1.0F)));
                    }
                }
            }
            json = json.has("parent") ? readJson(ResourceLocation.parse(json.get("parent").getAsString())) : null;
        }
        // A missing left-hand entry uses the right hand's, which the renderer mirrors.
        transforms.putIfAbsent(ItemDisplayContext.THIRD_PERSON_LEFT_HAND, transforms.get(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND));
        transforms.putIfAbsent(ItemDisplayContext.FIRST_PERSON_LEFT_HAND, transforms.get(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND));
        transforms.values().removeIf(transform -> transform == null);
        return new BakedModel(texture, transforms);
    }

    private static Vector3f vector(JsonObject entry, String key, float fallback, float factor) {
        JsonArray array = entry.getAsJsonArray(key);
        if (array == null) return new Vector3f(fallback);
        return new Vector3f(array.get(0).getAsFloat() * factor, array.get(1).getAsFloat() * factor, array.get(2).getAsFloat() * factor);
    }

    @Nullable
    private static JsonObject readJson(ResourceLocation model) {
        String path = "assets/" + model.getNamespace() + "/models/" + model.getPath() + ".json";
        try (InputStream stream = ItemRenderer.class.getClassLoader().getResourceAsStream(path)) {
            if (stream == null) return null;
            JsonElement json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (java.io.IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}

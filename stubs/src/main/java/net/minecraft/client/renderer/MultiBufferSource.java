// Stand-in for the host: hands out a vertex consumer per render type; BufferSource records what is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.*;

import net.minecraft.world.phys.Vec3;

public interface MultiBufferSource {
	VertexConsumer getBuffer(RenderType renderType);

	default void section(String name) {
	}

	class BufferSource implements MultiBufferSource {
		private final Map<String, float[]> recorded = new LinkedHashMap<>();
		private String section = "model";

		@Override
		public void section(String name) {
			this.section = name;
		}

		@Override
		public VertexConsumer getBuffer(RenderType renderType) {
			// vertex count, then min and max corners
			float[] r = this.recorded.computeIfAbsent(this.section + " " + renderType, key -> new float[] {0, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE});
			return new VertexConsumer() {
				@Override
				public VertexConsumer addVertex(float x, float y, float z) {
					float[] position = {x, y, z};
					r[0]++;
					for (int i = 0; i < 3; i++) {
						r[1 + i] = Math.min(r[1 + i], position[i]);
						r[4 + i] = Math.max(r[4 + i], position[i]);
					}
					return this;
				}
			};
		}

		/**
		 * Draws nothing, unlike the game, which flushes the batch.
		 */
		public void endBatch(RenderType renderType) {
		}

		public String drain(Vec3 origin, String prefix) {
			StringBuilder out = new StringBuilder();
			this.recorded.forEach((key, r) -> out.append(String.format(Locale.ROOT, "%s%s: %d vertices, min (%.3f, %.3f, %.3f) max (%.3f, %.3f, %.3f)%n",
					prefix, key, (int) r[0], r[1] + origin.x, r[2] + origin.y, r[3] + origin.z, r[4] + origin.x, r[5] + origin.y, r[6] + origin.z)));
			this.recorded.clear();
			this.section = "model";
			return out.toString();
		}
	}
}

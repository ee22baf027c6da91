// Stand-in for the host: hands out a vertex consumer per render type; BufferSource records what is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.phys.Vec3;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** Records, per section (model, layer, ...) and render type, the vertex count and bounds. */
    class BufferSource implements MultiBufferSource {
        private final Map<String, Recorder> recorders = new LinkedHashMap<>();
        private String section = "model";

        public void section(String name) {
            this.section = name;
        }

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return this.recorders.computeIfAbsent(this.section + " " + renderType, key -> new Recorder());
        }

        public void endBatch() {
        }

        /** One line per recorded buffer, bounds shifted by origin (to world coordinates); then clears. */
        public List<String> drain(Vec3 origin) {
            List<String> lines = new ArrayList<>();
            this.recorders.forEach((key, r) -> lines.add(String.format(Locale.ROOT, "%s: %d vertices, min (%.3f, %.3f, %.3f) max (%.3f, %.3f, %.3f)",
                    key, r.count, r.min[0] + origin.x, r.min[1] + origin.y, r.min[2] + origin.z, r.max[0] + origin.x, r.max[1] + origin.y, r.max[2] + origin.z)));
            this.recorders.clear();
            this.section = "model";
            return lines;
        }
    }

    final class Recorder implements VertexConsumer {
        int count;
        final float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        final float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            float[] position = {x, y, z};
            for (int i = 0; i < 3; i++) {
                this.min[i] = Math.min(this.min[i], position[i]);
                this.max[i] = Math.max(this.max[i], position[i]);
            }
            this.count++;
            return this;
        }

        @Override
        public VertexConsumer setColor(int red, int green, int blue, int alpha) {
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer setOverlay(int overlay) {
            return this;
        }

        @Override
        public VertexConsumer setLight(int light) {
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            return this;
        }
    }
}

// Stand-in for Minecraft 1.20.1: MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;

@FunctionalInterface
public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, VertexConsumer.Recorder> buffers = new LinkedHashMap<>();
        public final List<VertexConsumer.Recorder> drawn = new ArrayList<>();

        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new VertexConsumer.Recorder(t.toString()));
        }

        /**
         * Only moves the recorder into drawn; Minecraft uploads and draws the batch.
         */
        public void endBatch(RenderType type) {
            VertexConsumer.Recorder r = buffers.remove(type);
            if (r != null) drawn.add(r);
        }
    }
}

// Stand-in for Minecraft 1.20.1: VertexConsumer.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.*;

public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z);
    VertexConsumer m_6122_(int r, int g, int b, int a);
    VertexConsumer m_7421_(float u, float v);
    VertexConsumer m_86008_(int packedOverlay);
    VertexConsumer m_85969_(int packedLight);
    VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z);
    void m_5752_();

    /**
     * Recorder has no counterpart in Minecraft. It keeps each vertex as 14 floats: position,
     * colour, uv, overlay, light and a normalised normal.
     */
    class Recorder implements VertexConsumer {
        public final String name;
        public final List<float[]> vertices = new ArrayList<>();
        private float[] v;

        public Recorder(String name) { this.name = name; }

        public VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) {
            Vector3f p = m.transformPosition(x, y, z, new Vector3f());
            vertices.add(v = new float[14]);
            v[0] = p.x; v[1] = p.y; v[2] = p.z;
            return this;
        }

        public VertexConsumer m_6122_(int r, int g, int b, int a) { v[3] = r; v[4] = g; v[5] = b; v[6] = a; return this; }

        public VertexConsumer m_7421_(float u, float w) { v[7] = u; v[8] = w; return this; }

        public VertexConsumer m_86008_(int overlay) { v[9] = overlay; return this; }

        public VertexConsumer m_85969_(int light) { v[10] = light; return this; }

        public VertexConsumer m_252939_(Matrix3f m, float x, float y, float z) {
            Vector3f n = m.transform(x, y, z, new Vector3f()).normalize();
            v[11] = n.x; v[12] = n.y; v[13] = n.z;
            return this;
        }

        public void m_5752_() { v = null; }
    }
}

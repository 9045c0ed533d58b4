/*
 * Loads Wavefront OBJ model resources from the client's resource manager into a flat triangle list
 * and draws chosen groups of triangles into a vertex consumer. Models are cached per resource
 * location until clear is called, and later requests for the same path get the same instance. The
 * two textured draw methods pass light, overlay, texture coordinates and normals; the untextured
 * path passes only position and a color shaded by the face normal. Each triangle is sent as four
 * vertices with its last corner repeated.
 */
package pelnero.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.slf4j.LoggerFactory;

/**
 * Minimal OBJ reader that keeps each triangle tagged with its group name,
 * so callers can draw selected groups only.
 */
public class OriginalObj {
    /**
     * A plain HashMap with no locking, filled lazily by get.
     */
    private static final Map<ResourceLocation, OriginalObj> CACHE = new HashMap<>();

    public static void clear() {
        CACHE.clear();
    }

    record Vertex(Vec3 pos, float u, float v) {}

    record Triangle(Vertex a, Vertex b, Vertex c, Vec3 normal, String group) {}

    private final List<Triangle> triangles = new ArrayList<>();

    public static OriginalObj get(ResourceLocation path) {
        return CACHE.computeIfAbsent(path, OriginalObj::new);
    }

    private OriginalObj(ResourceLocation path) {
        List<Vec3> vertices = new ArrayList<>();
        List<float[]> coords = new ArrayList<>();
        // Faces that come before any "g" or "o" line belong to the group "".
        String group = "";

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
            Minecraft.m_91087_().m_91098_().m_215595_(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] words = line.trim().split("\\s+");
                // Blank lines and lines with a keyword alone are skipped; too few numbers after
                // "v" or "vt" throw and end the load.
                if (words.length < 2) continue;

                switch (words[0]) {
                    case "v" -> vertices.add(new Vec3(
                        Double.parseDouble(words[1]),
                        Double.parseDouble(words[2]),
                        Double.parseDouble(words[3])));
                    // V is flipped because OBJ texture space starts at the bottom left: 0.25 is
                    // stored as 0.75.
                    case "vt" -> coords.add(new float[]{Float.parseFloat(words[1]), 1.0F - Float.parseFloat(words[2])});
                    case "g", "o" -> group = words[1];
                    case "f" -> {
                        // Fan-triangulate polygons around the first vertex
                        Vertex a = vertex(words[1], vertices, coords);
                        // A quad "f 1 2 3 4" gives the triangles (1,2,3) and (1,3,4).
                        for (int i = 2; i < words.length - 1; i++) {
                            Vertex b = vertex(words[i], vertices, coords);
                            Vertex c = vertex(words[i + 1], vertices, coords);
                            // The face normal is the normalized cross product (b - a) x (c - a),
                            // so it follows the winding order; any normals given in the file are
                            // ignored.
                            triangles.add(new Triangle(a, b, c,
                                b.pos.m_82546_(a.pos).m_82537_(c.pos.m_82546_(a.pos)).m_82541_(), group));
                        }
                    }
                    default -> {
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // Load errors are only logged; triangles read before the error stay, and the partial
            // model is still cached for that path.
            LoggerFactory.getLogger("PelneRo").error("Cannot load external model {}", path, e);
        }
    }

    // OBJ indices are 1-based; negative ones count back from the end
    private static int index(String s, int count) {
        // Index 3 maps to 2, and -1 with 10 entries maps to 9.
        int n = Integer.parseInt(s);
        return n > 0 ? n - 1 : count + n;
    }

    private static Vertex vertex(String s, List<Vec3> vertices, List<float[]> coords) {
        String[] parts = s.split("/");
        // Only the vertex and texture parts of "v/vt/vn" are read; "5//2" or "5" gets texture
        // coordinates (0, 0).
        float[] uv = parts.length > 1 && !parts[1].isEmpty()
            ? coords.get(index(parts[1], coords.size())) : new float[]{0, 0};
        return new Vertex(vertices.get(index(parts[0], vertices.size())), uv[0], uv[1]);
    }

    public void draw(PoseStack pose, VertexConsumer buffer, int light, int overlay, int rgb,
                     Predicate<String> group) {
        // The alpha byte is forced to opaque, so 0x80FF0000 is drawn as 0xFFFF0000.
        drawRgba(pose, buffer, light, overlay, rgb & 0xFFFFFF | 0xFF000000, group);
    }

    public void drawRgba(PoseStack pose, VertexConsumer buffer, int light, int overlay, int argb,
                         Predicate<String> group) {
        int a = argb >>> 24 & 0xFF;
        int r = argb >> 16 & 0xFF;
        int g = argb >> 8 & 0xFF;
        int b = argb & 0xFF;
        for (Triangle t : triangles) {
            if (!group.test(t.group)) continue;
            // The group predicate runs once for each triangle, so a predicate that always returns
            // true draws the whole model.
            emit(t.a, t.normal, pose, buffer, light, overlay, r, g, b, a);
            emit(t.b, t.normal, pose, buffer, light, overlay, r, g, b, a);
            emit(t.c, t.normal, pose, buffer, light, overlay, r, g, b, a);
            // Corner c is emitted twice, so each triangle uses four vertices, with the last two
            // corners equal.
            emit(t.c, t.normal, pose, buffer, light, overlay, r, g, b, a);
        }
    }

    public void drawUntextured(PoseStack pose, VertexConsumer buffer, int argb, Predicate<String> group) {
        int a = argb >>> 24 & 0xFF;
        int baseR = argb >> 16 & 0xFF;
        int baseG = argb >> 8 & 0xFF;
        int baseB = argb & 0xFF;
        Matrix4f mat = pose.m_85850_().m_252922_();
        for (Triangle t : triangles) {
            if (!group.test(t.group)) continue;
            // Simple shading from the normal's vertical component
            float shade = 0.85F + 0.15F * (float) t.normal.f_82480_;
            int r = Math.max(0, Math.min(255, Math.round(baseR * shade)));
            int g = Math.max(0, Math.min(255, Math.round(baseG * shade)));
            int b = Math.max(0, Math.min(255, Math.round(baseB * shade)));
            emitColorOnly(t.a, mat, buffer, r, g, b, a);
            emitColorOnly(t.b, mat, buffer, r, g, b, a);
            emitColorOnly(t.c, mat, buffer, r, g, b, a);
            emitColorOnly(t.c, mat, buffer, r, g, b, a);
        }
    }

    private static void emit(Vertex v, Vec3 n, PoseStack pose, VertexConsumer buffer,
                             int light, int overlay, int r, int g, int b, int a) {
        // The position goes through the pose matrix and the normal through the pose's normal
        // matrix; the elements are written in this order and then the vertex is ended.
        buffer.m_252986_(pose.m_85850_().m_252922_(), (float) v.pos.f_82479_, (float) v.pos.f_82480_, (float) v.pos.f_82481_)
            .m_6122_(r, g, b, a)
            .m_7421_(v.u, v.v)
            .m_86008_(overlay)
            .m_85969_(light)
            .m_252939_(pose.m_85850_().m_252943_(), (float) n.f_82479_, (float) n.f_82480_, (float) n.f_82481_)
            .m_5752_();
    }

    private static void emitColorOnly(Vertex v, Matrix4f mat, VertexConsumer buffer, int r, int g, int b, int a) {
        // Only position and color are written, for buffers whose vertex format has no texture,
        // light or normal elements.
        buffer.m_252986_(mat, (float) v.pos.f_82479_, (float) v.pos.f_82480_, (float) v.pos.f_82481_)
            .m_6122_(r, g, b, a)
            .m_5752_();
    }
}

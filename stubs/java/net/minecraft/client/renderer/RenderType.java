// Stand-in for Minecraft 1.20.1: RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private static final Map<ResourceLocation, RenderType> ENTITY_CUTOUT_NO_CULL = new HashMap<>();
    public final VertexFormat format;
    public final VertexFormat.Mode mode;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                      boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format; this.mode = mode;
    }

    /**
     * Builds only texture, shader and cull shards; Minecraft's also sets no transparency, lightmap
     * and overlay.
     */
    public static RenderType m_110458_(ResourceLocation tex) {
        return ENTITY_CUTOUT_NO_CULL.computeIfAbsent(tex, t -> m_173215_("entity_cutout_no_cull", DefaultVertexFormat.NEW_ENTITY,
                VertexFormat.Mode.QUADS, 256, true, false, CompositeState.m_110628_().setTextureState(new TextureStateShard(t))
                        .m_173292_(new ShaderStateShard("rendertype_entity_cutout_no_cull")).m_110661_(f_110110_).m_110691_(true)));
    }

    /**
     * Ignores bufferSize, affectsCrumbling and sortOnUpload here; Minecraft's render type keeps
     * them.
     */
    public static CompositeRenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                                boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, state);
    }

    public static final class CompositeRenderType extends RenderType {
        public final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, CompositeState state) {
            super(name, format, mode, 256, false, false, null, null);
            this.state = state;
        }

        @Override public String toString() { return name + state.shards; }
    }

    public static final class CompositeState {
        public final List<RenderStateShard> shards;
        public final boolean outline;

        CompositeState(List<RenderStateShard> shards, boolean outline) { this.shards = shards; this.outline = outline; }

        public static CompositeStateBuilder m_110628_() { return new CompositeStateBuilder(); }

        public static class CompositeStateBuilder {
            private final List<RenderStateShard> shards = new ArrayList<>();

            private CompositeStateBuilder add(RenderStateShard s) { shards.add(s); return this; }

            public CompositeStateBuilder setTextureState(TextureStateShard t) { return add(t); }

            public CompositeStateBuilder m_173292_(ShaderStateShard s) { return add(s); }

            public CompositeStateBuilder m_110685_(TransparencyStateShard t) { return add(t); }

            public CompositeStateBuilder m_110661_(CullStateShard c) { return add(c); }

            public CompositeStateBuilder m_110687_(WriteMaskStateShard w) { return add(w); }

            public CompositeState m_110691_(boolean outline) { return new CompositeState(List.copyOf(shards), outline); }
        }
    }
}

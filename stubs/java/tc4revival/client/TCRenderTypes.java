// Stand-in for TC4 Revival: TCRenderTypes.
package tc4revival.client;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.resources.ResourceLocation;

public final class TCRenderTypes {
    private static final Map<String, RenderType> TYPES = new HashMap<>();
    public static final RenderType ESSENTIA_LIQUID = type("tc4_essentia_liquid");
    public static final List<RenderType> ENDED = new ArrayList<>();

    private static RenderType type(String name) {
        return TYPES.computeIfAbsent(name, n -> RenderType.m_173215_(n, DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS,
                256, false, true, RenderType.CompositeState.m_110628_().m_110691_(false)));
    }
    public static RenderType softParticle(ResourceLocation tex) { return type("tc4_soft_particle:" + tex); }
    public static RenderType softTranslucent(ResourceLocation tex) { return type("tc4_soft_translucent:" + tex); }
    public static VertexConsumer buffer(MultiBufferSource buffers, RenderType type) { return buffers.m_6299_(type); }
    public static void endBatch(MultiBufferSource.BufferSource buffers, RenderType type) { ENDED.add(type); buffers.endBatch(type); }
}

// Stand-in for TC4 Revival: EssentiaJarRenderer.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import tc4revival.content.EssentiaJarBlockEntity;

public class EssentiaJarRenderer implements BlockEntityRenderer<BlockEntity> {
    public EssentiaJarRenderer(BlockEntityRendererProvider.Context ctx) {}

    public void m_6922_(BlockEntity be, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        if (be instanceof EssentiaJarBlockEntity jar) render(jar, partialTick, pose, buffers, light, overlay);
    }
    public void render(EssentiaJarBlockEntity jar, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        if (jar.filter() != null) ClientDraws.add("jar label " + jar.filter().tag() + " facing " + jar.facing());
        if (jar.aspect() != null && jar.amount() > 0) {
            TCRenderTypes.buffer(buffers, TCRenderTypes.ESSENTIA_LIQUID);
            ClientDraws.add("jar liquid " + jar.aspect().tag() + " " + jar.amount());
        }
    }
}

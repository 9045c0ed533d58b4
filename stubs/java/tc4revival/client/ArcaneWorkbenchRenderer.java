// Stand-in for TC4 Revival: ArcaneWorkbenchRenderer.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;

public final class ArcaneWorkbenchRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thaumcraft", "textures/models/arcaneworkbench.png");
    private static final BlockEntityWithoutLevelRenderer ITEM = new BlockEntityWithoutLevelRenderer(null, null) {
        @Override public void m_108829_(ItemStack stack, ItemDisplayContext ctx, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
            buffers.m_6299_(TCRenderTypes.softTranslucent(TEXTURE));
            ClientDraws.add("arcane_workbench " + ctx);
        }
    };

    public static BlockEntityWithoutLevelRenderer itemRenderer() { return ITEM; }
}

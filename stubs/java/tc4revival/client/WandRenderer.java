// Stand-in for TC4 Revival: WandRenderer.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemStack;
import tc4revival.content.CastingWandItem;

public final class WandRenderer {
    private static final WandRenderer INSTANCE = new WandRenderer();

    public static WandRenderer instance() { return INSTANCE; }

    public void renderModel(ItemStack wand, PoseStack pose, MultiBufferSource buffers, int light, int overlay, float ticks) {
        String parts = wand.m_41720_() instanceof CastingWandItem w ? w.rod(wand).tag + "/" + w.cap(wand).tag : "?";
        ClientDraws.add("wand " + parts);
    }
}

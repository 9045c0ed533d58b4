// Stand-in for TC4 Revival: LegacyGui.
package tc4revival.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class LegacyGui {
    public static void blit(GuiGraphics g, ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        blit(g, tex, x, y, w, h, u, v, w, h, texW, texH);
    }
    public static void blit(GuiGraphics g, ResourceLocation tex, int x, int y, int w, int h, float u, float v,
                            int regionW, int regionH, int texW, int texH) {
        ClientDraws.add("blit " + tex + " " + x + "," + y + " " + w + "x" + h);
    }
}

/*
 * Draws the wand bench container screen: a 176 by 166 textured panel, then one tinted 16-pixel
 * icon for each aspect in the player's real cost map, laid in a single row with a cost label at
 * half scale in each icon's corner. m_88315_ recomputes the same cost map and icon positions to
 * find the icon under the mouse, shows that aspect's name and vis cost as a tooltip, and then
 * returns early. Because the hit test repeats the drawing layout, changing the spacing or origin
 * in one place requires the same change in the other.
 */
package pelnero.client;

import pelnero.PelneRo;
import pelnero.WandbenchMenu;

import com.mojang.blaze3d.systems.RenderSystem;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import tc4revival.aspect.Aspect;
import tc4revival.client.LegacyGui;

import thaumcraft.api.aspects.AspectViews;
import thaumcraft.api.client.ClientAspectViews;

public class WandbenchScreen extends AbstractContainerScreen<WandbenchMenu> {
    private static final ResourceLocation TEXTURE =
            PelneRo.id("textures/gui/wandbench.png");
    /**
     * "#.##" drops trailing zeros, so 1.5 prints as "1.5" and 2.0 as "2".
     */
    private static final DecimalFormat COST_FORMAT = new DecimalFormat("#.##");

    public WandbenchScreen(WandbenchMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // These two values match the size of the texture region drawn from TEXTURE.
        f_97726_ = 176;
        f_97727_ = 166;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // Resets to white so the panel is not drawn with a tint left by earlier rendering.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        g.m_280218_(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);

        // With no client or player, only the bare panel is drawn.
        if (f_96541_ == null || f_96541_.f_91074_ == null) {
            return;
        }

        // The costs depend on the player and are fetched again every frame, not cached.
        Map<Aspect, Float> costs = f_97732_.entity.realCost(f_96541_.f_91074_);
        if (costs.isEmpty()) {
            return;
        }

        int pos = 0;
        for (Map.Entry<Aspect, Float> entry : costs.entrySet()) {
            Aspect aspect = entry.getKey();
            float cost = entry.getValue();

            // The slot index moves each icon 16 pixels right: slot 0 starts 68 from the panel's
            // left edge and slot 2 starts at 100, all 56 down.
            int ix = f_97735_ + 68 + pos * 16;
            int iy = f_97736_ + 56;

            AspectViews.Appearance view = ClientAspectViews.view(aspect);
            int color = view.color();

            RenderSystem.enableBlend();
            // The color is packed as 0xRRGGBB; for 0xFF8000 the channels become 1.0, about 0.50
            // and 0.0.
            RenderSystem.setShaderColor(
                    ((color >> 16) & 0xFF) / 255f,
                    ((color >> 8) & 0xFF) / 255f,
                    (color & 0xFF) / 255f,
                    1f
            );
            LegacyGui.blit(g, view.texture(), ix, iy, 0f, 0f, 16, 16, 16, 16);
            // Back to white so the label and the next panel draw are not tinted by this aspect.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

            // The cost is rounded to two places first: 1.236 becomes 124 and then 1.24, giving
            // "1.24".
            String label = COST_FORMAT.format(Math.round(cost * 100f) / 100f);
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(0f, 0f, 200f);
            g.m_280168_().m_85841_(0.5f, 0.5f, 0.5f);
            int sw = f_96547_.m_92895_(label);
            // At half scale the coordinates are doubled. This right-aligns the label to the icon's
            // right edge, one line height above its bottom edge.
            g.m_280056_(f_96547_, label, (ix + 16) * 2 - sw, (iy + 16) * 2 - f_96547_.f_92710_, 0xFFFFFF, true);
            g.m_280168_().m_85849_();

            pos++;
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, f_96539_, 8, 4, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);

        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            // The hit test repeats the drawing layout so each tooltip matches the icon it appears
            // over.
            Map<Aspect, Float> costs = f_97732_.entity.realCost(f_96541_.f_91074_);
            int pos = 0;
            for (Map.Entry<Aspect, Float> entry : costs.entrySet()) {
                int ix = f_97735_ + 68 + pos * 16;
                int iy = f_97736_ + 56;
                // The bounds are half-open, so x = ix + 16 belongs only to the next icon and two
                // neighbours never both match.
                if (mouseX >= ix && mouseX < ix + 16 && mouseY >= iy && mouseY < iy + 16) {
                    AspectViews.Appearance view = ClientAspectViews.view(entry.getKey());
                    String label = COST_FORMAT.format(Math.round(entry.getValue() * 100f) / 100f);
                    g.m_280666_(f_96547_, List.of(view.name(), Component.m_237113_(label + " vis").m_130940_(ChatFormatting.GRAY)),
                            mouseX, mouseY);
                    // Returning here skips m_280072_ while an aspect tooltip is showing.
                    return;
                }
                pos++;
            }
        }

        m_280072_(g, mouseX, mouseY);
    }
}

// Stand-in for Minecraft 1.20.1: AbstractContainerScreen.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    public int f_97726_ = 176, f_97727_ = 166;
    public final T f_97732_;
    public final Inventory playerInventory;
    public int f_97735_, f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        f_97732_ = menu; playerInventory = inventory;
    }

    @Override protected void init() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        for (Slot slot : f_97732_.f_38839_) g.m_280480_(slot.m_7993_(), slot.f_40220_, slot.f_40221_);
        m_280003_(g, mouseX, mouseY);
        g.m_280168_().m_85849_();
    }

    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    /**
     * Draws only the title at 8,6 in this stub; Minecraft also draws the player inventory label.
     */
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) { g.m_280614_(f_96547_, f_96539_, 8, 6, 0x404040, false); }

    @Override public void tick() { super.tick(); m_181908_(); }

    protected void m_181908_() {}

    protected void m_280072_(GuiGraphics g, int x, int y) {
        for (Slot slot : f_97732_.f_38839_) {
            int sx = x - f_97735_ - slot.f_40220_, sy = y - f_97736_ - slot.f_40221_;
            // Shows just the hover name here; Minecraft shows the item's full tooltip lines.
            if (sx >= 0 && sx < 16 && sy >= 0 && sy < 16 && slot.m_6657_()) { g.m_280666_(f_96547_, List.of(slot.m_7993_().m_41786_()), x, y); return; }
        }
    }
}

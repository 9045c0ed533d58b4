// Stand-in for Minecraft 1.20.1: Screen.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Screen implements Renderable, GuiEventListener {
    public static boolean shiftDown;
    public final Component f_96539_;
    public Minecraft f_96541_;
    public Font f_96547_;
    public int f_96543_, f_96544_;
    public final List<Renderable> renderables = new ArrayList<>();
    public final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) { f_96539_ = title; }

    public final void init(Minecraft mc, int width, int height) {
        f_96541_ = mc; f_96547_ = mc.font; f_96543_ = width; f_96544_ = height;
        renderables.clear(); children.clear();
        init();
    }

    protected void init() {}

    public void tick() {}

    public void removed() {}

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : renderables) r.m_88315_(g, mouseX, mouseY, partialTick);
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener c : children) if (c.m_6375_(mouseX, mouseY, button)) return true;
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        for (GuiEventListener c : children) if (c.m_6348_(mouseX, mouseY, button)) return true;
        return false;
    }

    /**
     * Only records a text entry in this stub, unlike Minecraft, which draws a dark gradient or
     * dirt background.
     */
    public void m_280273_(GuiGraphics g) { g.drawn.add("background " + f_96543_ + "x" + f_96544_); }

    /**
     * Reads the static shiftDown flag in this stub; Minecraft polls the window's shift keys.
     */
    public static boolean m_96638_() { return shiftDown; }
}

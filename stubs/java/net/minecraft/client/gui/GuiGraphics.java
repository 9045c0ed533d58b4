// Stand-in for Minecraft 1.20.1: GuiGraphics.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Vector3f;

public class GuiGraphics {
    /**
     * Calls here draw nothing; each appends a line describing the draw to this list, with
     * positions passed through the pose matrix.
     */
    public final List<String> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }

    private String at(int x, int y) {
        Vector3f p = pose.m_85850_().m_252922_().transformPosition(x, y, 0, new Vector3f());
        return " at " + num(p.x) + "," + num(p.y);
    }

    private static String num(float f) { return f == Math.rint(f) ? String.valueOf((int) f) : String.valueOf(f); }

    public int m_280056_(Font font, String s, int x, int y, int color, boolean shadow) {
        if (s == null) return 0;
        drawn.add("text \"" + s + "\"" + at(x, y) + String.format(" #%06X", color & 0xFFFFFF));
        return x + font.m_92895_(s) + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, Font.plain(text), x, y, color, shadow);
    }

    public void m_280218_(ResourceLocation tex, int x, int y, int u, int v, int w, int h) {
        float[] c = RenderSystem.shaderColor;
        String tint = c[0] == 1 && c[1] == 1 && c[2] == 1 ? ""
                : String.format(" tint #%02X%02X%02X", Math.round(c[0] * 255), Math.round(c[1] * 255), Math.round(c[2] * 255));
        drawn.add("blit " + tex + at(x, y) + " size " + w + "x" + h + " uv " + u + "," + v + tint);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) drawn.add("item " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " x" + stack.m_41613_() + at(x, y));
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        drawn.add("tooltip \"" + lines.stream().map(Component::getString).collect(Collectors.joining(" | ")) + "\"" + at(x, y));
    }
}

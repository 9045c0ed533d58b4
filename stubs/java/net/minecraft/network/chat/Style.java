// Stand-in for Minecraft 1.20.1: Style.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

public record Style(Integer color, Set<ChatFormatting> formats) {
    public static final Style f_131099_ = new Style(null, Set.of()); // EMPTY

    public Style m_131140_(ChatFormatting f) { return new Style(f == null ? null : f.color, formats); } // withColor; non-color clears
    public Style m_178520_(int rgb) { return new Style(rgb & 0xFFFFFF, formats); } // withColor

    public Style m_131157_(ChatFormatting f) { // applyFormat: color sets the color, RESET clears, others add
        if (f == ChatFormatting.RESET) return f_131099_;
        if (f.isColor()) return m_131140_(f);
        Set<ChatFormatting> s = EnumSet.of(f);
        s.addAll(formats);
        return new Style(color, Set.copyOf(s));
    }

    public Style m_131146_(Style under) { // applyTo: this over under (values set here win)
        Style r = new Style(color != null ? color : under.color, under.formats);
        for (ChatFormatting f : formats) r = r.m_131157_(f);
        return r;
    }
}

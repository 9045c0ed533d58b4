// Stand-in for Minecraft 1.20.1: MutableComponent.
package net.minecraft.network.chat;

import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    public final String key, text;
    public final Object[] args;
    private Style style = Style.f_131099_;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String key, String text, Object[] args) { this.key = key; this.text = text; this.args = args; }

    /**
     * A translatable shows its key and then its arguments in parentheses, so key "a.b" with
     * arguments 1 and 2 gives "a.b(1, 2)", not the translated text Minecraft returns.
     */
    public String getString() {
        StringBuilder b = new StringBuilder(key == null ? text : key);
        if (key != null && args.length > 0) b.append(Arrays.stream(args)
                .map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).collect(Collectors.joining(", ", "(", ")")));
        siblings.forEach(s -> b.append(s.getString()));
        return b.toString();
    }

    public Style m_7383_() { return style; }
    public List<Component> m_7360_() { return siblings; }

    public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(key, text, args.clone());
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    public MutableComponent m_130940_(ChatFormatting f) { style = style.m_131157_(f); return this; } // withStyle
    public MutableComponent m_130948_(Style s) { style = s.m_131146_(style); return this; } // withStyle: given values win
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; } // append

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && getString().equals(c.getString()) && style.equals(c.style);
    }
    @Override public int hashCode() { return getString().hashCode(); }
    @Override public String toString() { return getString(); }
}

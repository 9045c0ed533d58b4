// Stand-in for Minecraft 1.20.1: Component.
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {
    Style m_7383_(); // getStyle
    List<Component> m_7360_(); // getSiblings
    MutableComponent m_6881_(); // copy

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, null, args); } // translatable
    static MutableComponent m_237113_(String text) { return new MutableComponent(null, text, new Object[0]); } // literal
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, null, new Object[0]); } // translatable
    static MutableComponent m_237119_() { return m_237113_(""); } // empty
}

// Stand-in for Minecraft 1.20.1: Nameable.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface Nameable {
    Component m_7755_(); // getName
    default Component m_5446_() { return m_7755_(); } // getDisplayName
}

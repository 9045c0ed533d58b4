// Stand-in for Minecraft 1.20.1: net.minecraft.world.Clearable (plain, runs the mod off the game).
package net.minecraft.world;

public interface Clearable {
    void m_6211_(); // clearContent
}

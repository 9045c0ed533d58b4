// Stand-in for Minecraft 1.20.1: LevelHeightAccessor.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int getHeight();
    int m_141937_(); // getMinBuildHeight

    default int m_151558_() { return m_141937_() + getHeight(); } // getMaxBuildHeight
    default int getSectionsCount() { return getHeight() >> 4; }
    default int m_151564_(int y) { return (y >> 4) - (m_141937_() >> 4); } // getSectionIndex
    default int m_151568_(int index) { return index + (m_141937_() >> 4); } // getSectionYFromSectionIndex
    default boolean isOutsideBuildHeight(int y) { return y < m_141937_() || y >= m_151558_(); }
}

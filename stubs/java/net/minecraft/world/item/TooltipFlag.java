// Stand-in for Minecraft 1.20.1: TooltipFlag.
package net.minecraft.world.item;

/**
 * Lacks the game's ADVANCED flag.
 */
public interface TooltipFlag {
    TooltipFlag f_256752_ = () -> false; // NORMAL
    boolean m_7050_(); // isAdvanced
}

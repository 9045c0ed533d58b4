// Stand-in for Minecraft 1.20.1: DoublePlantBlock.
package net.minecraft.world.level.block;

/**
 * No HALF property or upper block here, unlike Minecraft's two-block plant.
 */
public class DoublePlantBlock extends BushBlock {
    public DoublePlantBlock(Properties properties) { super(properties); }
}

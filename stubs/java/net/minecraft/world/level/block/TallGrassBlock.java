// Stand-in for Minecraft 1.20.1: TallGrassBlock.
package net.minecraft.world.level.block;

/**
 * Not bonemealable here, unlike Minecraft, where bone meal grows it into tall grass.
 */
public class TallGrassBlock extends BushBlock {
    public TallGrassBlock(Properties properties) { super(properties); }
}

// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.DoublePlantBlock (a bush; type only).
package net.minecraft.world.level.block;

public class DoublePlantBlock extends BushBlock {
    public DoublePlantBlock(Properties properties) { super(properties); }
}

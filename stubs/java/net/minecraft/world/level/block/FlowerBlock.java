// Stand-in for Minecraft 1.20.1: FlowerBlock.
package net.minecraft.world.level.block;

/**
 * Minecraft's constructor also takes a stew effect and duration.
 */
public class FlowerBlock extends BushBlock {
    public FlowerBlock(Properties properties) { super(properties); }
}

// Stand-in for Minecraft 1.20.1: FarmBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Moisture never changes by itself here, unlike Minecraft.
 */
public class FarmBlock extends Block {
    public static final IntegerProperty f_53243_ = IntegerProperty.create("moisture", 0, 7); // MOISTURE

    public FarmBlock(Properties properties) { super(properties); }
}

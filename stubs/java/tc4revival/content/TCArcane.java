// Stand-in for TC4 Revival: TCArcane.
package tc4revival.content;

import java.util.function.Supplier;
import net.minecraft.world.level.block.Block;

public final class TCArcane {
    public static final Supplier<Block> FLUX_GOO = () -> TCBlocks.FLUX_GOO;
    public static final Supplier<Block> FLUX_GAS = () -> TCBlocks.FLUX_GAS;
}

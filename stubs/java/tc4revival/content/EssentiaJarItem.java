// Stand-in for TC4 Revival: EssentiaJarItem.
package tc4revival.content;

import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;

public class EssentiaJarItem extends BlockItem {
    private final boolean sealed;

    public EssentiaJarItem(Block block, boolean sealed) {
        super(block, new Item.Properties());
        this.sealed = sealed;
    }
    public int capacity() { return 64; }
    protected Item form(boolean sealed) { return this; }
}

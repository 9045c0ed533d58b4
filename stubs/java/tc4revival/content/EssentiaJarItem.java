// Stand-in for TC4 Revival: EssentiaJarItem.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import tc4revival.aspect.*;

public class EssentiaJarItem extends BlockItem {
    private final boolean sealed;

    public EssentiaJarItem(Block block, boolean sealed) {
        super(block, new Item.Properties());
        this.sealed = sealed;
    }
    public boolean sealed() { return sealed; }
    public int capacity() { return 64; }
    protected Item form(boolean sealed) { return this; }

    public ItemStack filled(Aspect aspect, int n, Aspect filter) {
        ItemStack stack = new ItemStack(form(n > 0));
        CompoundTag tag = AspectNbt.write(new CompoundTag(), new AspectAmounts().add(aspect, Math.min(n, capacity())));
        if (filter != null) tag.m_128359_("AspectFilter", filter.tag());
        stack.m_41751_(tag);
        return stack;
    }
}

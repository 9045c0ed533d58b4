// Stand-in for TC4 Revival: tc4revival.content.EssentiaJarItem (a jar as an item; its tag holds the jar layout).
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;

public class EssentiaJarItem extends BlockItem {
    private final boolean sealed;

    public EssentiaJarItem(Block block, boolean sealed) {
        super(block, new Item.Properties());
        this.sealed = sealed;
    }
    public boolean sealed() { return sealed; }
    public int capacity() { return 64; }
    /** The item for the sealed (holding essentia) or empty form. */
    protected Item form(boolean sealed) { return this; }

    /** A jar stack holding n of the aspect (at most capacity) with an optional filter. */
    public ItemStack filled(Aspect aspect, int n, Aspect filter) {
        ItemStack stack = new ItemStack(form(n > 0));
        CompoundTag tag = AspectNbt.write(new CompoundTag(), new AspectAmounts().add(aspect, Math.min(n, capacity())));
        if (filter != null) tag.m_128359_("AspectFilter", filter.tag());
        stack.m_41751_(tag);
        return stack;
    }
}

/*
 * Extends the host's essentia jar with a capacity of 256 and converts between the placed jar and
 * an item. asItem writes the amount and filter into a new stack's tag, and readItem loads such a
 * tag back through the entity's load method. The two only agree while that tag layout matches what
 * the entity reads on load.
 */
package pelnero;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.content.EssentiaJarBlockEntity;

/** The host's essentia jar with capacity 256, whose item keeps its contents. */
public class EtherealJarEntity extends EssentiaJarBlockEntity {
    public EtherealJarEntity(BlockPos pos, BlockState state) { super(PelneRo.JAR_ENTITY.get(), pos, state, 256); }

    /** Server tick: draws from an essentia tube below, as the host's jar does, up to the capacity. */
    public void tick() { drawFromTube(); }

    /**
     * The jar as an item, its contents in the jar layout (AspectNbt amounts and "AspectFilter")
     * that the tooltip and placement read. An empty jar without a filter gives an untagged item.
     */
    public ItemStack asItem() {
        ItemStack stack = new ItemStack(PelneRo.ETHEREAL_JAR.get());
        CompoundTag tag = new CompoundTag();
        // Only the jar's one aspect is written; for example, 40 of one aspect becomes a one-entry
        // amount list.
        if (amount() > 0) AspectNbt.write(tag, new AspectAmounts().add(aspect(), amount()));
        if (filter() != null) tag.m_128359_("AspectFilter", filter().tag());
        // Tagging only when something was written keeps an empty, unfiltered jar item identical to
        // a plain jar item, so the two stack.
        if (amount() > 0 || filter() != null) stack.m_41751_(tag);
        return stack;
    }

    /** Loads the contents an ethereal jar item carries; an untagged item changes nothing. */
    public void readItem(ItemStack stack) {
        // The item tag goes straight to the load method, so it must use the same keys the entity
        // saves.
        if (stack.m_41782_()) m_142466_(stack.m_41783_());
    }
}

// Stand-in for TC4 Revival: tc4revival.content.WispEssenceItem (an essence of one aspect, in its tag).
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

public class WispEssenceItem extends Item {
    public WispEssenceItem() { super(new Item.Properties()); }

    public AspectAmounts storedAspects(ItemStack stack) { return AspectNbt.read(stack.m_41783_(), TCAspects.catalog()).amounts(); }

    public ItemStack of(Aspect aspect) {
        ItemStack stack = new ItemStack(this);
        stack.m_41751_(AspectNbt.write(new CompoundTag(), new AspectAmounts().add(aspect, 1)));
        return stack;
    }
}

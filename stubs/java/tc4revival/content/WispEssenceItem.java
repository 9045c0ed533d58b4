// Stand-in for TC4 Revival: WispEssenceItem.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.*;
import tc4revival.aspect.*;

public class WispEssenceItem extends Item {
    public WispEssenceItem() { super(new Item.Properties()); }

    public AspectAmounts storedAspects(ItemStack stack) { return AspectNbt.read(stack.m_41783_(), TCAspects.catalog()).amounts(); }

    public ItemStack of(Aspect aspect) {
        ItemStack stack = new ItemStack(this);
        stack.m_41751_(AspectNbt.write(new CompoundTag(), new AspectAmounts().add(aspect, 1)));
        return stack;
    }
}

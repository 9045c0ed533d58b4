// Stand-in for TC4 Revival: EssentiaPhialItem.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.*;
import tc4revival.aspect.*;

public class EssentiaPhialItem extends Item {
    public static final int AMOUNT = 8;

    public EssentiaPhialItem() { super(new Item.Properties()); }

    public AspectAmounts storedAspects(ItemStack stack) { return AspectNbt.read(stack.m_41783_(), TCAspects.catalog()).amounts(); }

    public static ItemStack filled(Aspect aspect) {
        ItemStack stack = new ItemStack(TCItems.EMPTY_PHIAL.get());
        stack.m_41751_(AspectNbt.write(new CompoundTag(), new AspectAmounts().add(aspect, AMOUNT)));
        return stack;
    }
}

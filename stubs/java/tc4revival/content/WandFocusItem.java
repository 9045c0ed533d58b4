// Stand-in for TC4 Revival: WandFocusItem.
package tc4revival.content;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;
import tc4revival.aspect.Aspect;

public abstract class WandFocusItem extends Item {
    private static final List<WandFocusItem> ALL = new ArrayList<>();

    protected WandFocusItem() {
        super(new Item.Properties());
        ALL.add(this);
    }

    public abstract int color(ItemStack focus);
    public abstract String sortingPrefix();
    public abstract int cooldownMillis(ItemStack focus);
    public abstract Map<Aspect, Integer> costs(ItemStack focus);
    public abstract List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank);
    public abstract InteractionResultHolder<ItemStack> cast(ItemStack wand, Level level, Player player, InteractionHand hand, BlockHitResult hit);

    private static String key(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        return id != null ? id.toString() : item.getClass().getName();
    }
    public static ItemStack attached(ItemStack wand) {
        if (!wand.m_41782_() || !wand.m_41783_().m_128441_("focus")) return ItemStack.f_41583_;
        CompoundTag data = wand.m_41783_().m_128469_("focus");
        for (WandFocusItem item : ALL)
            if (key(item).equals(data.m_128461_("id"))) {
                ItemStack focus = new ItemStack(item);
                if (data.m_128441_("tag")) focus.m_41751_(data.m_128469_("tag").m_6426_());
                return focus;
            }
        return ItemStack.f_41583_;
    }
    public static void attach(ItemStack wand, ItemStack focus) {
        if (focus == null || focus.m_41619_()) {
            if (wand.m_41782_()) wand.m_41783_().m_128473_("focus");
            return;
        }
        CompoundTag data = new CompoundTag();
        data.m_128359_("id", key(focus.m_41720_()));
        if (focus.m_41782_()) data.m_128365_("tag", focus.m_41783_().m_6426_());
        wand.m_41784_().m_128365_("focus", data);
    }
}

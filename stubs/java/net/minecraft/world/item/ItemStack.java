// Stand-in for Minecraft 1.20.1: ItemStack.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

/**
 * Count is saved as an int and read back with m_128451_, while the game stores it as a byte.
 */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0); // EMPTY

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike like) { this(like, 1); }

    public ItemStack(ItemLike like, int count) {
        Item i = like == null ? null : like.m_5456_();
        item = i == null ? Items.f_41852_ : i;
        this.count = count;
    }

    /**
     * Finds the item by comparing ids against every Item made, and an unknown id gives EMPTY.
     */
    public static ItemStack m_41712_(CompoundTag t) { // of: reads what save wrote
        String id = t.m_128461_("id");
        for (Item i : Item.ALL) {
            ResourceLocation key = i.id();
            if (key == null || !key.toString().equals(id)) continue;
            ItemStack s = new ItemStack(i, t.m_128451_("Count"));
            if (t.m_128441_("tag")) s.tag = t.m_128469_("tag").m_6426_();
            return s;
        }
        return f_41583_;
    }

    public CompoundTag m_41739_(CompoundTag t) { // save: "id", "Count", "tag"
        ResourceLocation id = item.id();
        t.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        t.m_128405_("Count", count);
        if (tag != null) t.m_128365_("tag", tag.m_6426_());
        return t;
    }

    public boolean m_41619_() { return this == f_41583_ || item == Items.f_41852_ || count <= 0; } // isEmpty
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; } // getItem
    public boolean m_150930_(Item i) { return m_41720_() == i; } // is
    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public void m_41764_(int n) { if (this != f_41583_) count = n; } // setCount
    public void m_41769_(int n) { m_41764_(count + n); } // grow
    public void m_41774_(int n) { m_41764_(count - n); } // shrink
    public int m_41741_() { return m_41720_().getMaxStackSize(this); } // getMaxStackSize (Forge: via the item)
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.equals(new CompoundTag()); } // hasTag (non-empty)
    public CompoundTag m_41783_() { return tag; } // getTag
    public void m_41751_(CompoundTag t) { if (this != f_41583_) tag = t; } // setTag (null clears)

    public CompoundTag m_41784_() { // getOrCreateTag
        if (tag == null) m_41751_(new CompoundTag());
        return tag == null ? new CompoundTag() : tag;
    }

    public ItemStack m_41777_() { return m_255036_(m_41613_()); } // copy

    public ItemStack m_255036_(int n) { // copyWithCount (EMPTY if empty)
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, n);
        if (tag != null) c.tag = tag.m_6426_();
        return c;
    }

    public ItemStack m_41620_(int n) { // split: takes up to n off this stack
        ItemStack part = m_255036_(Math.min(n, m_41613_()));
        m_41774_(part.m_41613_());
        return part;
    }

    /**
     * Uses display.Name as literal text, while the game parses it as a JSON text component.
     */
    public Component m_41786_() { // getHoverName: tag display.Name, else the item's name
        CompoundTag d = tag == null ? null : tag.m_128469_("display");
        return d != null && d.m_128441_("Name") ? Component.m_237113_(d.m_128461_("Name")) : m_41720_().m_7626_(this);
    }

    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()); } // isSameItem
    public static boolean m_150942_(ItemStack a, ItemStack b) { // isSameItemSameTags
        return m_41656_(a, b) && (a.m_41619_() || Objects.equals(a.tag, b.tag));
    }
    public static boolean m_41728_(ItemStack a, ItemStack b) { return m_150942_(a, b) && a.m_41613_() == b.m_41613_(); } // matches

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}

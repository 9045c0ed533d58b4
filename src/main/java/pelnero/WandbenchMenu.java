/*
 * Lays out a container menu over the wand bench entity: five slots backed by its first five
 * container slots, a result slot that previews and crafts through the entity, then the player's
 * inventory. The result slot never holds an item. Showing it calls preview and taking it calls
 * craft, so every take pays and crafts once. quickMoveStack moves shift-clicked items between
 * bench and inventory and crafts once from the result.
 */
package pelnero;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Slots 0-4 are the bench's (wand, crystal, rod, caps, paying wand), 5 the result, 6-41 the
 * player's inventory (main rows, then the hotbar).
 */
public class WandbenchMenu extends AbstractContainerMenu {
    /**
     * Screen x and y of each bench slot, in slot order 0-4.
     */
    private static final int[][] BENCH_SLOTS = {{20, 35}, {48, 17}, {48, 35}, {48, 53}, {152, 35}};
    public final WandbenchEntity entity;

    /** Client side: the server sends the block position. */
    public WandbenchMenu(int id, Inventory inventory, FriendlyByteBuf buf) {
        // Relies on the position the bench block's openScreen call sends.
        this(id, inventory, (WandbenchEntity) inventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
    }

    public WandbenchMenu(int id, Inventory inventory, WandbenchEntity entity) {
        super(PelneRo.BENCH_MENU.get(), id);
        this.entity = entity;
        Player viewer = inventory.f_35978_;
        // Each bench slot takes what the entity's m_7013_ allows.
        for (int i = 0; i < 5; i++) m_38897_(new Slot(entity, i, BENCH_SLOTS[i][0], BENCH_SLOTS[i][1]));
        // Bound to entity slot 0 only because a Slot needs an index; every read and write is
        // overridden below.
        m_38897_(new Slot(entity, 0, 124, 35) {
            @Override public ItemStack m_7993_() { return entity.preview(viewer); }
            @Override public boolean m_5857_(ItemStack stack) { return false; }
            // Writes are ignored, so nothing can overwrite the entity's slot 0 through this slot.
            @Override public void m_5852_(ItemStack stack) {}
            // Taking crafts: the player gets what craft() really made (empty when payment fails).
            @Override public ItemStack m_6201_(int count) { return entity.craft(viewer); }
        });
        // The main rows become menu slots 6-32; for example, inventory index 9 sits at (8, 84) and
        // index 35 at (152, 120).
        for (int i = 9; i < 36; i++) m_38897_(new Slot(inventory, i, 8 + i % 9 * 18, 84 + (i / 9 - 1) * 18));
        // Hotbar indices 0-8 become menu slots 33-41, in one row below the main rows.
        for (int i = 0; i < 9; i++) m_38897_(new Slot(inventory, i, 8 + i * 18, 142));
    }

    @Override public boolean m_6875_(Player player) { return entity.m_6542_(player); }

    @Override public ItemStack m_7648_(Player player, int index) {
        Slot slot = m_38853_(index);
        if (index == 5) {
            // Crafts once; what does not fit in the inventory is dropped.
            ItemStack result = slot.m_6201_(1);
            // Adding shrinks the result by what fit, so only the remainder is dropped.
            player.m_150109_().m_36054_(result);
            if (!result.m_41619_()) player.m_36176_(result, false);
            return ItemStack.f_41583_;
        }
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_(), before = stack.m_41777_();
        // Bench slots go to the inventory; inventory slots go to the first bench slot that takes them.
        if (!(index < 5 ? m_38903_(stack, 6, 42, true) : m_38903_(stack, 0, 5, false))) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        // Returning the copy from before the move tells the caller that something moved.
        return before;
    }
}

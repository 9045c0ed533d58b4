// Stand-in for Minecraft 1.20.1: AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>(); // slots
    public final int f_38840_; // containerId
    private final MenuType<?> menuType;
    public final List<ItemStack> lastSlots = new ArrayList<>();
    public int broadcasts;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; f_38840_ = containerId; }

    public MenuType<?> m_6772_() { return menuType; } // getType
    public Slot m_38853_(int i) { return f_38839_.get(i); } // getSlot
    public abstract boolean m_6875_(Player player); // stillValid
    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack; EMPTY when nothing moves
    public boolean m_6366_(Player player, int id) { return false; } // clickMenuButton
    /**
     * Empty here, while the game's removed hands any carried stack back to the player.
     */
    public void m_6877_(Player player) {} // removed (closed)

    protected Slot m_38897_(Slot slot) { // addSlot
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    public void m_38946_() { // broadcastChanges
        boolean changed = false;
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(lastSlots.get(i), now)) { lastSlots.set(i, now.m_41777_()); changed = true; }
        }
        // Only counts that something changed, where the game sends each changed slot to the
        // client.
        if (changed) broadcasts++;
    }

    protected boolean m_38903_(ItemStack stack, int from, int to, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++)
            for (int k = 0; k < to - from && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? to - 1 - k : from + k);
                ItemStack in = slot.m_7993_();
                int n = Math.min(stack.m_41613_(), slot.m_5866_(stack) - in.m_41613_());
                if (pass == 0 && !in.m_41619_() && ItemStack.m_150942_(stack, in) && n > 0) {
                    in.m_41769_(n); stack.m_41774_(n); slot.m_6654_(); moved = true;
                } else if (pass == 1 && in.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(n)); moved = true;
                }
            }
        return moved;
    }
}

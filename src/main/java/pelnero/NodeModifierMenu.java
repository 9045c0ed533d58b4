/*
 * Binds a menu on the client or the server to a node modifier entity and forwards screen button
 * clicks, by id, to that entity. It has no slots, so no items ever move through it.
 */
package pelnero;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/** Slotless menu of the node modifier; the screen's buttons start operations. */
public class NodeModifierMenu extends AbstractContainerMenu {
    /** Null on the client when the position sent holds no node modifier. */
    public final NodeModifierEntity entity;

    /** Client side: the server sends the block position. */
    public NodeModifierMenu(int id, Inventory inventory, FriendlyByteBuf buf) {
        // The position is the one the server wrote when it opened the screen. Any other entity
        // there gives a menu bound to nothing.
        this(id, inventory, inventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()) instanceof NodeModifierEntity e ? e : null);
    }

    public NodeModifierMenu(int id, Inventory inventory, NodeModifierEntity entity) {
        super(PelneRo.NODE_MENU.get(), id);
        this.entity = entity;
    }

    /** The button id is an operation's ordinal; the entity decides whether it starts. */
    @Override public boolean m_6366_(Player player, int id) {
        // An id with no operation, or a menu bound to nothing, reports false.
        return entity != null && NodeOperation.byId(id).map(op -> entity.start(op, player)).orElse(false);
    }

    @Override public boolean m_6875_(Player player) {
        // The menu closes once the entity is removed or in another level, or once the player is
        // more than eight blocks from the block's centre (64 is the squared distance).
        return entity != null && !entity.m_58901_() && player.m_9236_() == entity.m_58904_()
                && player.m_20238_(entity.m_58899_().m_252807_()) <= 64;
    }

    /**
     * There are no slots, so shift-clicking moves nothing.
     */
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
}

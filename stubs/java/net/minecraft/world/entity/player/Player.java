// Stand-in for Minecraft 1.20.1 + Forge 47: Player.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public final InventoryMenu f_36095_ = new InventoryMenu(inventory); // inventoryMenu
    public AbstractContainerMenu f_36096_ = f_36095_; // containerMenu (the inventory menu when nothing else is open)
    public int permissionLevel; // operator level: 0 none, 2 cheats/commands, 4 owner
    public final List<Component> messages = new ArrayList<>(); // system, chat and action-bar messages, in order

    protected Player(Level level, String name) { super(EntityType.PLAYER, level); this.name = name; }

    public Inventory m_150109_() { return inventory; } // getInventory
    public Abilities m_150110_() { return abilities; } // getAbilities
    @Override public float m_20192_() { return 1.62f; }
    @Override protected int m_8088_() { return permissionLevel; }
    public double getBlockReach() { return abilities.f_35937_ ? 5.0 : 4.5; } // Forge
    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) { return abilities.f_35938_; } // mayUseItemAt
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); } // displayClientMessage
    @Override public void m_213846_(Component message) { messages.add(message); }

    @Override public ItemStack m_21120_(InteractionHand hand) { // the selected hotbar slot, or the offhand
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else inventory.f_35976_.set(0, stack);
    }

    /**
     * The stack spawns with no throw motion and no pickup delay, where the game throws it and
     * gives it a 40-tick pickup delay.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) { // drop: into the world at chest height
        if (stack.m_41619_()) return null;
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.32, m_20189_(), stack.m_41777_());
        m_9236_().m_7967_(e);
        return e;
    }

    public void m_6915_() { f_36096_.m_6877_(this); f_36096_ = f_36095_; } // closeContainer

    @Override public void tick() {
        super.tick();
        if (!m_9236_().f_46443_ && !f_36096_.m_6875_(this)) m_6915_(); // a menu no longer valid (too far) closes
        // The offhand stack is ticked here as slot 36 and is never selected. The game ticks each
        // compartment by its own index, so the offhand gets slot 0 and counts as selected whenever
        // hotbar slot 0 is, and armour is ticked too.
        for (int i = 0; i < 37; i++) {
            ItemStack s = inventory.m_8020_(i);
            if (!s.m_41619_()) s.m_41720_().m_6883_(s, m_9236_(), this, i, i == inventory.f_35977_);
        }
    }
}

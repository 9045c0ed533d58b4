// Stand-in for Minecraft 1.20.1: LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * hurt ignores armour, invulnerability ticks and invulnerable time in this stub, and saving writes
 * Health as a string; the game does apply them and saves Health as a float.
 */
public abstract class LivingEntity extends Entity {
    private float health = 20f, maxHealth = 20f;
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    public boolean f_20911_; // swinging
    public InteractionHand f_20912_; // swingingArm
    private ItemStack useItem = ItemStack.f_41583_; // held in use (right click kept down)
    private int useTicks;
    private InteractionHand useHand = InteractionHand.MAIN_HAND;
    public DamageSource lastDamageSource; // the last damage taken

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    public float m_21223_() { return health; } // getHealth
    public float m_21233_() { return maxHealth; } // getMaxHealth
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, maxHealth)); } // setHealth
    public void setMaxHealth(float max) { maxHealth = max; m_21153_(health); } // an attribute in the real game
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); } // heal
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; } // getItemInHand
    public void m_6674_(InteractionHand hand) { f_20911_ = true; f_20912_ = hand; } // swing
    public void m_6672_(InteractionHand hand) { useHand = hand; useItem = m_21120_(hand); useTicks = useItem.m_41720_().m_8105_(useItem); } // startUsingItem
    public boolean m_6117_() { return !useItem.m_41619_(); } // isUsingItem
    public void m_5810_() { useItem = ItemStack.f_41583_; } // stopUsingItem

    @Override public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (!m_6084_()) return false;
        lastDamageSource = source;
        m_21153_(health - amount);
        return true;
    }

    @Override public void tick() {
        super.tick();
        if (m_6117_() && m_21120_(useHand) != useItem) m_5810_(); // the used stack left the hand
        // When the countdown reaches zero this stub only stops using the item, while the game
        // calls the item's finishUsingItem, which is what eats or drinks.
        if (m_6117_()) { useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useTicks); if (--useTicks <= 0) m_5810_(); } // onUseTick while held
        if (health <= 0 && !(this instanceof Player)) m_146870_();
    }

    @Override protected void m_7380_(CompoundTag tag) { tag.m_128359_("Health", health + ""); }
    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128441_("Health")) health = Float.parseFloat(tag.m_128461_("Health")); }
}

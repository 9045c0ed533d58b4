/*
 * Holds a per-item tint color and an optional wand upgrade, and keeps static helpers that store
 * upgrades as boolean flags in a wand's item tag. apply is the only writer, has reads the raw
 * flag, and enabled adds the wand_upgrades feature check on top of has.
 */
package pelnero;

import java.util.Locale;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Crystal item; its color tints it on the client and its upgrade can go onto a mercurial wand. */
public class CrystalItem extends Item {
    /**
     * NONE marks a crystal with no upgrade; every helper below refuses it or ignores it.
     */
    public enum Upgrade { NONE, RECHARGE, COMPOUND, MULTIPLIER, STABILIZER, DISCOUNT, POTENCY }

    public final int color;
    public final Upgrade upgrade;

    public CrystalItem(int color, Upgrade upgrade) {
        super(new Item.Properties());
        this.color = color;
        this.upgrade = upgrade;
    }

    /** The wand tag key recording an upgrade, e.g. "upgrade_recharge". */
    private static String key(Upgrade upgrade) { return "upgrade_" + upgrade.name().toLowerCase(Locale.ROOT); }

    /** The wand's tag records the upgrade. NONE is never recorded. */
    public static boolean has(ItemStack wand, Upgrade upgrade) {
        // An untagged wand has no upgrades, and a key that is absent reads as false.
        return upgrade != Upgrade.NONE && wand.m_41782_() && wand.m_41783_().m_128471_(key(upgrade));
    }

    /** Recorded and the wand_upgrades feature is on, so turning the feature off suspends every upgrade. */
    public static boolean enabled(ItemStack wand, Upgrade upgrade) {
        return has(wand, upgrade) && ATConfig.enabled("wand_upgrades");
    }

    /** Records the upgrade on a mercurial wand lacking it; false for NONE, other items or a repeat. */
    public static boolean apply(ItemStack wand, Upgrade upgrade) {
        if (upgrade == Upgrade.NONE || !wand.m_150930_(PelneRo.MERCURIAL_WAND.get()) || has(wand, upgrade)) return false;
        // Creates the tag if the wand has none, then sets the flag on this very stack.
        wand.m_41784_().m_128379_(key(upgrade), true);
        return true;
    }
}

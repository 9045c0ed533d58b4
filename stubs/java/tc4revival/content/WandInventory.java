// Stand-in for TC4 Revival: tc4revival.content.WandInventory (vis discount from a player's worn gear).
package tc4revival.content;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.entity.player.Player;
import tc4revival.aspect.Aspect;

public final class WandInventory {
    /** Worn-gear discount per player (the host sums it from armour; tests set it). */
    public static final Map<UUID, Float> GEAR_DISCOUNT = new HashMap<>();

    private WandInventory() {}

    /** Aspect null: the discount common to all aspects. */
    public static float discount(Player player, Aspect aspect) {
        return player == null ? 0F : GEAR_DISCOUNT.getOrDefault(player.m_20148_(), 0F);
    }
}

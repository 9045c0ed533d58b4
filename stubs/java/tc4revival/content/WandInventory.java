// Stand-in for TC4 Revival: WandInventory.
package tc4revival.content;

import java.util.*;
import net.minecraft.world.entity.player.Player;
import tc4revival.aspect.Aspect;

public final class WandInventory {
    public static final Map<UUID, Float> GEAR_DISCOUNT = new HashMap<>();

    public static float discount(Player player, Aspect aspect) {
        return player == null ? 0F : GEAR_DISCOUNT.getOrDefault(player.m_20148_(), 0F);
    }
}

// Stand-in for TC4 Revival API: thaumcraft.api.wands.WandAttributes (rod capacities add-ons register).
package thaumcraft.api.wands;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.IntSupplier;
import tc4revival.content.WandParts;

public final class WandAttributes {
    private static final Map<String, IntSupplier> CAPACITIES = new LinkedHashMap<>();

    private WandAttributes() {}

    /** Registers the rod (if new) owned by modId, with a capacity read each time it is asked. */
    public static void registerCapacity(String modId, String rodTag, IntSupplier capacity) {
        WandParts.Rod.register(rodTag, null, 0, 1);
        CAPACITIES.put(rodTag, capacity);
    }
    /** Whole vis a rod holds. */
    public static int capacity(WandParts.Rod rod) {
        IntSupplier s = CAPACITIES.get(rod.tag);
        return s != null ? s.getAsInt() : rod.capacity;
    }
}

// Stand-in for TC4 Revival API: WandAttributes.
package thaumcraft.api.wands;

import java.util.*;
import java.util.function.IntSupplier;
import tc4revival.content.WandParts;

public final class WandAttributes {
    private static final Map<String, IntSupplier> CAPACITIES = new LinkedHashMap<>();

    public static void registerCapacity(String modId, String rodTag, IntSupplier capacity) {
        WandParts.Rod.register(rodTag, null, 0, 1);
        CAPACITIES.put(rodTag, capacity);
    }
    public static int capacity(WandParts.Rod rod) {
        IntSupplier s = CAPACITIES.get(rod.tag);
        return s != null ? s.getAsInt() : rod.capacity;
    }
}

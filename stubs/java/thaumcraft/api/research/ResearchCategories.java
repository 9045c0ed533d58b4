// Stand-in for TC4 Revival API: ResearchCategories.
package thaumcraft.api.research;

import java.util.*;
import java.util.function.BooleanSupplier;

public final class ResearchCategories {
    public static final Map<String, BooleanSupplier> ENABLEMENT = new LinkedHashMap<>();

    public static void registerEnablement(String key, BooleanSupplier enabled) { ENABLEMENT.put(key, enabled); }
    public static boolean isEnabled(String key) {
        BooleanSupplier s = ENABLEMENT.get(key);
        return s == null || s.getAsBoolean();
    }
}

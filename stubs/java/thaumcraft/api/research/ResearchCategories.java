// Stand-in for TC4 Revival API: thaumcraft.api.research.ResearchCategories (which research entries are enabled).
package thaumcraft.api.research;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

public final class ResearchCategories {
    public static final Map<String, BooleanSupplier> ENABLEMENT = new LinkedHashMap<>();

    private ResearchCategories() {}

    public static void registerEnablement(String key, BooleanSupplier enabled) { ENABLEMENT.put(key, enabled); }
    /** Unregistered keys are enabled. */
    public static boolean isEnabled(String key) {
        BooleanSupplier s = ENABLEMENT.get(key);
        return s == null || s.getAsBoolean();
    }
}

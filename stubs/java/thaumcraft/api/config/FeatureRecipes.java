// Stand-in for TC4 Revival API: thaumcraft.api.config.FeatureRecipes (recipes switched off with a config feature).
package thaumcraft.api.config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public final class FeatureRecipes {
    public record Filter(Predicate<ResourceLocation> matches, BooleanSupplier enabled) {}

    public static final Map<ResourceLocation, Filter> FILTERS = new LinkedHashMap<>();

    private FeatureRecipes() {}

    public static void register(ResourceLocation id, Predicate<ResourceLocation> filter, BooleanSupplier enabled) {
        FILTERS.put(id, new Filter(filter, enabled));
    }
    /** A recipe is allowed unless a filter that matches it is disabled now. */
    public static boolean allowed(ResourceLocation recipe) {
        return FILTERS.values().stream().noneMatch(f -> f.matches().test(recipe) && !f.enabled().getAsBoolean());
    }
}

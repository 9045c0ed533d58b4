// Stand-in for TC4 Revival API: FeatureRecipes.
package thaumcraft.api.config;

import java.util.*;
import java.util.function.*;
import net.minecraft.resources.ResourceLocation;

public final class FeatureRecipes {
    public record Filter(Predicate<ResourceLocation> matches, BooleanSupplier enabled) {}

    public static final Map<ResourceLocation, Filter> FILTERS = new LinkedHashMap<>();

    public static void register(ResourceLocation id, Predicate<ResourceLocation> filter, BooleanSupplier enabled) {
        FILTERS.put(id, new Filter(filter, enabled));
    }
    public static boolean allowed(ResourceLocation recipe) {
        return FILTERS.values().stream().noneMatch(f -> f.matches().test(recipe) && !f.enabled().getAsBoolean());
    }
}

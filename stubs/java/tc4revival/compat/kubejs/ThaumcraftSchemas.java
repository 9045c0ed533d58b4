// Stand-in for TC4 Revival: ThaumcraftSchemas.
package tc4revival.compat.kubejs;

import dev.latvian.mods.kubejs.recipe.RecipeKey;
import dev.latvian.mods.kubejs.recipe.schema.RecipeSchema;
import java.util.*;

public final class ThaumcraftSchemas {
    public static RecipeKey<String> text(String name) { return new RecipeKey<>(name); }

    public static RecipeSchema arcane() { return schema(List.of("result", "pattern", "key", "aspects", "research")); }

    public static RecipeSchema infusion(RecipeKey<?>... extra) {
        List<RecipeKey<?>> keys = new ArrayList<>(keys(List.of("result", "input", "components", "aspects", "instability", "research")));
        keys.addAll(List.of(extra));
        return new RecipeSchema(keys.toArray(new RecipeKey<?>[0]));
    }

    private static List<RecipeKey<?>> keys(List<String> names) { return names.stream().<RecipeKey<?>>map(RecipeKey::new).toList(); }
    private static RecipeSchema schema(List<String> names) { return new RecipeSchema(keys(names).toArray(new RecipeKey<?>[0])); }
}

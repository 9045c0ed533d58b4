// Stand-in for TC4 Revival: tc4revival.compat.kubejs.ThaumcraftSchemas (KubeJS recipe schemas of the host's recipe types).
package tc4revival.compat.kubejs;

import dev.latvian.mods.kubejs.recipe.RecipeKey;
import dev.latvian.mods.kubejs.recipe.schema.RecipeSchema;
import java.util.ArrayList;
import java.util.List;

public final class ThaumcraftSchemas {
    private ThaumcraftSchemas() {}

    public static RecipeKey<String> text(String name) { return new RecipeKey<>(name); }

    /** Shaped arcane crafting: result, pattern, key, vis aspects, research. */
    public static RecipeSchema arcane() { return schema(List.of("result", "pattern", "key", "aspects", "research")); }

    /** Infusion: result, central input, components, essentia, instability, research, then the extra keys. */
    public static RecipeSchema infusion(RecipeKey<?>... extra) {
        List<RecipeKey<?>> keys = new ArrayList<>(keys(List.of("result", "input", "components", "aspects", "instability", "research")));
        keys.addAll(List.of(extra));
        return new RecipeSchema(keys.toArray(new RecipeKey<?>[0]));
    }

    private static List<RecipeKey<?>> keys(List<String> names) { return names.stream().<RecipeKey<?>>map(RecipeKey::new).toList(); }
    private static RecipeSchema schema(List<String> names) { return new RecipeSchema(keys(names).toArray(new RecipeKey<?>[0])); }
}

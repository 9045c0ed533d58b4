// Stand-in for KubeJS 2001.6: RecipeSchema.
package dev.latvian.mods.kubejs.recipe.schema;

import dev.latvian.mods.kubejs.recipe.RecipeKey;
import java.util.List;

public class RecipeSchema {
    public final List<RecipeKey<?>> keys;
    public RecipeSchema(RecipeKey<?>... keys) { this.keys = List.of(keys); }
}

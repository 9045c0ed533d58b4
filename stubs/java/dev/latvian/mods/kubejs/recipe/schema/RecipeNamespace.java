// Stand-in for KubeJS 2001.6: RecipeNamespace.
package dev.latvian.mods.kubejs.recipe.schema;

import java.util.*;

public class RecipeNamespace {
    public static final Map<String, RecipeNamespace> ALL = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, RecipeSchema> schemas = new LinkedHashMap<>();

    public static RecipeNamespace of(String name) { return ALL.computeIfAbsent(name, n -> new RecipeNamespace()); }
    public RecipeNamespace register(String id, RecipeSchema schema) { schemas.put(id, schema); return this; }
}

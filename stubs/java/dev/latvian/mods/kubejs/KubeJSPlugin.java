// Stand-in for KubeJS 2001.6: KubeJSPlugin.
package dev.latvian.mods.kubejs;

import dev.latvian.mods.kubejs.recipe.schema.RegisterRecipeSchemasEvent;
import dev.latvian.mods.kubejs.script.BindingsEvent;

public class KubeJSPlugin {
    public void init() {}
    public void registerEvents() {}
    public void registerRecipeSchemas(RegisterRecipeSchemasEvent event) {}
    public void registerBindings(BindingsEvent event) {}
}

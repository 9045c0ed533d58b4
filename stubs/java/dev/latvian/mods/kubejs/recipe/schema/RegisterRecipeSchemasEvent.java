// Stand-in for KubeJS 2001.6: RegisterRecipeSchemasEvent.
package dev.latvian.mods.kubejs.recipe.schema;

public class RegisterRecipeSchemasEvent {
    public RecipeNamespace namespace(String namespace) { return RecipeNamespace.of(namespace); }
}

// Stand-in for KubeJS 2001.6: RecipeKey.
package dev.latvian.mods.kubejs.recipe;

public class RecipeKey<T> {
    public final String name;
    public RecipeKey(String name) { this.name = name; }
    @Override public String toString() { return name; }
}

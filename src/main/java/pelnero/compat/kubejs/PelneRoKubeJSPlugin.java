/*
 * Adds this mod's recipe types and a server script event to KubeJS. Two recipe types are
 * registered under the "pelnero" namespace using the arcane and infusion schemas. The
 * "nodeOperations" event in the PelneRoEvents group receives data pack rows whenever server data
 * is bound.
 */
package pelnero.compat.kubejs;

import dev.latvian.mods.kubejs.KubeJSPlugin;
import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.recipe.schema.RecipeNamespace;
import dev.latvian.mods.kubejs.recipe.schema.RegisterRecipeSchemasEvent;
import dev.latvian.mods.kubejs.script.BindingsEvent;

import tc4revival.compat.kubejs.PackRowsEvent;
import tc4revival.compat.kubejs.ThaumcraftKubeJSPlugin;
import tc4revival.compat.kubejs.ThaumcraftSchemas;

public class PelneRoKubeJSPlugin extends KubeJSPlugin {
    @Override
    public void registerRecipeSchemas(RegisterRecipeSchemasEvent event) {
        RecipeNamespace namespace = event.namespace("pelnero");
        namespace.register("mercurial_assembly", ThaumcraftSchemas.arcane());
        namespace.register("wand_upgrade", ThaumcraftSchemas.infusion(ThaumcraftSchemas.text("upgrade")));
    }

    /**
     * This group name is the one scripts use to reach the event, and registerEvents must register
     * it.
     */
    private static final EventGroup GROUP = EventGroup.of("PelneRoEvents");
    /**
     * Scripts receive this server event with rows read from "pelnero/node_operations"
     * in the server data pack.
     */
    private static final EventHandler NODE_OPERATIONS = GROUP.server("nodeOperations", () -> PackRowsEvent.class);

    @Override
    public void registerEvents() {
        GROUP.register();
    }

    @Override
    public void registerBindings(BindingsEvent event) {
        // Each server data load builds a new event and publishes the rows under the path named for
        // this handler.
        ThaumcraftKubeJSPlugin.onServerData(event, pack -> new PackRowsEvent().publish(
                NODE_OPERATIONS, pack, "pelnero/node_operations"));
    }
}

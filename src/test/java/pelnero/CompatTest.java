/*
 * Tests the KubeJS, ComputerCraft and OpenComputers integrations on the shared host. The pelnero
 * recipe schemas must have the same keys as the base mod's arcane and infusion schemas. The
 * nodeOperations event must deliver the pack table rows on reload, and the bundled mercurial_wand
 * recipe may only use schema keys. Both computer adapters must read a live engine and report it
 * gone once its block is replaced.
 */
package pelnero;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import dan200.computercraft.api.ForgeComputerCraftAPI;
import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.recipe.schema.*;
import host.ExampleHost;
import java.util.*;
import li.cil.oc.api.Driver;
import net.minecraft.core.*;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import pelnero.compat.*;
import pelnero.compat.kubejs.PelneRoKubeJSPlugin;
import tc4revival.aspect.TCAspects;
import tc4revival.compat.kubejs.*;
import thaumcraft.api.data.PackDataTable;

class CompatTest {
    static final ExampleHost H = ExampleHost.get("kubejs", "computercraft", "opencomputers");

    /**
     * Compares schemas by their key names in declared order.
     */
    static List<String> keys(RecipeSchema schema) { return schema.keys.stream().map(k -> k.name).toList(); }

    @Test
    void kubeJSSchemasAndNodeOperationRows() {
        assertTrue(H.plugins.stream().anyMatch(p -> p instanceof PelneRoKubeJSPlugin));
        var schemas = RecipeNamespace.ALL.get("pelnero").schemas;
        assertEquals(keys(ThaumcraftSchemas.arcane()), keys(schemas.get("mercurial_assembly")));
        assertEquals(keys(ThaumcraftSchemas.infusion(ThaumcraftSchemas.text("upgrade"))), keys(schemas.get("wand_upgrade")));
        List<JsonObject> rows = new ArrayList<>();
        // The listener is attached before the reload, so it sees the rows that the reload fires.
        EventGroup.GROUPS.get("PelneRoEvents").handlers.get("nodeOperations").listen(e -> rows.addAll(((PackRowsEvent) e).rows()));
        H.reloadServerData();
        assertEquals(PackDataTable.get("pelnero/node_operations").rows(), rows);
        assertFalse(rows.isEmpty());
    }

    @Test
    void assemblyRecipeTakesItsVisFromTheKeyTheSchemaWrites() throws Exception {
        var json = JsonParser.parseString(new String(CompatTest.class.getResourceAsStream("/data/pelnero/recipes/mercurial_wand.json").readAllBytes())).getAsJsonObject();
        // type is dropped because it is not one of the schema keys checked next.
        json.remove("type");
        assertTrue(keys(RecipeNamespace.ALL.get("pelnero").schemas.get("mercurial_assembly")).containsAll(json.keySet()));
        assertEquals(150, ((MercurialAssemblyRecipe) H.server.recipes.get(PelneRo.id("mercurial_wand"))).vis.total());
    }

    @Test
    void computersReadAnEngineUntilItIsBroken() {
        BlockPos pos = new BlockPos(900, 64, 0);
        H.level.m_46597_(pos, PelneRo.MACHINES.get(MachineBlock.Kind.ENGINE).get().m_49966_());
        var engine = (MachineEntity) H.level.m_7702_(pos);
        var handle = ForgeComputerCraftAPI.PROVIDERS.get(0).getPeripheral(H.level, pos, Direction.UP);
        var cc = (ComputerCraftCompat.MachinePeripheral) handle.resolve().orElseThrow();
        var oc = (OpenComputersCompat.MachineComponent) Driver.environmentFor(H.level, pos, Direction.UP);
        // A fresh engine reports its kind id, inactive, and zero energy and fuel energy.
        assertEquals(List.of("essentia_engine", false, 0, 0), List.of(cc.getKind(), cc.isActive(), cc.getEnergy(), cc.getFuelEnergy()));
        engine.insert(TCAspects.catalog().require("ignis"), 3, false);
        H.tick(1);
        // Three ignis go in and one burns during the tick. That leaves 2 stored, 320 FE made, and
        // 4000 - 320 = 3680 FE left in the burning unit.
        assertEquals(List.of(320, 3680, Map.of("ignis", 2)), List.of(cc.getEnergy(), cc.getFuelEnergy(), cc.getEssentia()));
        assertEquals(List.of(320, 3680), List.of(oc.getEnergy()[0], oc.getFuelEnergy()[0]));
        // Replacing the engine invalidates its capabilities. That runs both adapters' callbacks:
        // the cached handle dies and the OpenComputers component loses its machine.
        H.level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        assertFalse(handle.isPresent());
        assertTrue(ForgeComputerCraftAPI.getPeripheral(H.level, pos, Direction.UP).isEmpty());
        // The component kept from before now returns nil as its value.
        assertNull(oc.getEnergy()[0]);
        assertNull(Driver.environmentFor(H.level, pos, Direction.UP));
    }
}

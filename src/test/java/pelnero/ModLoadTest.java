/*
 * Starts the shared host and checks that the mod's crystals, blocks, items, block entity types,
 * menus, recipe serializers, creative tab and fireball entity type are registered, mostly by
 * counting registry ids with the mod's namespace.
 */
package pelnero;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleHost;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModLoadTest {
    /**
     * Counts ids in the named registry that start with the mod's namespace followed by prefix; an
     * empty prefix counts every entry of the mod.
     */
    private static long count(String registry, String prefix) {
        return ForgeRegistries.named(new ResourceLocation(registry)).getEntries().stream()
                .map(e -> e.getKey().toString()).filter(id -> id.startsWith("pelnero:" + prefix)).count();
    }

    @Test
    void hostLoadsTheModAndItsRegistrations() {
        // Called only to make sure the host, and with it the mod, has loaded before the registries
        // are read.
        ExampleHost.get("kubejs", "computercraft", "opencomputers");
        assertEquals(13, PelneRo.CRYSTALS.size());
        PelneRo.CRYSTALS.values().forEach(c -> assertTrue(ForgeRegistries.ITEMS.containsKey(c.getId())));
        for (var kind: MachineBlock.Kind.values()) assertNotNull(ForgeRegistries.BLOCKS.getValue(PelneRo.id(kind.id)));
        for (var id: List.of("node_modifier", "wandbench", "ethereal_jar", "creative_node", "altar_deployer",
                "crystal_holder", "microlith_multiblock", "microlith_model_multiblock"))
            assertTrue(ForgeRegistries.BLOCKS.containsKey(PelneRo.id(id)), id);
        // The total covers every machine kind plus the named blocks above; adding a block means
        // changing this number.
        assertEquals(18, count("block", ""));
        for (var id: List.of("mercurial_rod", "mercurial_wand", "infused_endstone_chunk", "focus_void_cage"))
            assertTrue(ForgeRegistries.ITEMS.containsKey(PelneRo.id(id)), id);
        assertEquals(5, count("block_entity_type", ""));
        assertEquals(2, count("menu", ""));
        assertEquals(2, count("recipe_serializer", ""));
        assertEquals(1, count("creative_mode_tab", "main"));
        assertEquals(1, count("entity_type", "sentry_fireball"));
    }
}

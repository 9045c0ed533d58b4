/*
 * Tests the ethereal jar, which holds up to 256 essentia of one aspect. jar places one at x, 64, 0
 * and fills it with aqua. breakJar breaks the block with drops, finds the dropped item in that
 * column, and discards the entity so a later break in the same column finds only its own drop. The
 * tests cover filling from a tube, client sync, keeping contents through the item form, comparator
 * output, stack size and tooltips.
 */
package pelnero;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleHost;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.*;
import tc4revival.client.ClientKnowledge;
import tc4revival.content.*;
import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.client.ClientAspectViews;

class EtherealJarTest {
    static final ExampleHost H = ExampleHost.get("kubejs", "computercraft", "opencomputers");
    static final Aspect AQUA = TCAspects.catalog().require("aqua");

    static EtherealJarEntity jar(int x, int amount) {
        BlockPos pos = new BlockPos(x, 64, 0);
        H.level.m_46597_(pos, PelneRo.ETHEREAL_JAR.get().m_49966_());
        var jar = (EtherealJarEntity) H.level.m_7702_(pos);
        jar.fill(AQUA, amount, false);
        return jar;
    }

    static ItemStack breakJar(BlockPos pos) {
        H.level.m_46961_(pos, true);
        // Only the x coordinate is matched, so each test uses its own x.
        ItemEntity drop = H.level.m_45976_(ItemEntity.class, null).stream()
                .filter(e -> (int) Math.floor(e.m_20185_()) == pos.m_123341_()).findFirst().orElseThrow();
        drop.m_146870_();
        return drop.m_32055_();
    }

    @Test
    void fillsFromTubeAndKeepsContentsAsItem() {
        BlockPos tube = new BlockPos(5000, 64, 0), pos = tube.m_7494_();
        H.level.m_46597_(tube, TCBlocks.TUBE.m_49966_());
        H.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(PelneRo.ETHEREAL_JAR.get()));
        // Clicking the tube's top face with the jar item places the jar on the block above.
        H.click(tube, Direction.UP);
        var t = (EssentiaTubeBlockEntity) H.level.m_7702_(tube);
        // 5 x 64 = 320 aqua is offered over 320 ticks, and the jar stops at 256.
        for (int i = 0; i < 5; i++) { t.addEssentia(AQUA, 64, Direction.UP); H.tick(64); }
        assertEquals(256, ((EtherealJarEntity) H.level.m_7702_(pos)).amount());
        assertEquals(256, ((EtherealJarEntity) H.clientLevel.m_7702_(pos)).amount());
        // Taking 1 leaves 255. Breaking and placing again keeps exactly that amount.
        assertEquals(1, EssentiaStorageApi.atInventory(H.level, pos).extract(AQUA, 1, false));

        H.player.m_21008_(InteractionHand.MAIN_HAND, breakJar(pos));
        H.click(tube, Direction.UP);
        var jar = (EtherealJarEntity) H.level.m_7702_(pos);
        assertEquals(AQUA, jar.aspect());
        assertEquals(255, jar.amount());
        assertEquals(255, ((EtherealJarEntity) H.clientLevel.m_7702_(pos)).amount());
    }

    @Test
    void comparatorScalesTo256() {
        var jar = jar(5001, 0);
        var block = PelneRo.ETHEREAL_JAR.get();
        int[][] cases = {{0, 0}, {1, 1}, {127, 8}, {128, 15}};
        for (int[] c : cases) {
            // fill adds to the contents, so the totals are 0, 1, 128 and 256, read as comparator
            // levels 0, 1, 8 and 15.
            jar.fill(AQUA, c[0], false);
            assertEquals(c[1], block.m_6782_(block.m_49966_(), H.level, jar.m_58899_()));
        }
        // A full jar at 256 accepts nothing more.
        assertEquals(0, jar.fill(AQUA, 1, false));
    }

    @Test
    void filledItemStacksToOneEmptyToFour() {
        BlockPos pos = jar(5002, 0).m_58899_();
        // An empty jar drops an untagged item that stacks to 4. Contents or a filter alone make it
        // stack to 1.
        ItemStack empty = breakJar(pos);
        assertFalse(empty.m_41782_());
        assertEquals(4, empty.m_41741_());
        jar(5002, 10);
        assertEquals(1, breakJar(pos).m_41741_());
        jar(5002, 0).setFilter(AQUA);
        assertEquals(1, breakJar(pos).m_41741_());
    }

    @Test
    void tooltipListsAmountsAndFilterHidingUnknownNames() {
        var jar = jar(5003, 200);
        jar.setFilter(AQUA);
        ItemStack item = jar.asItem();
        String name = ClientAspectViews.view(AQUA).name().getString();
        // The first line shows amount over 256, and the second shows the filter with the aspect's
        // display name.
        assertEquals(List.of(name + ": 200 / 256", "pelnero.jar.filter(" + name + ")"), tooltip(item));
        try {
            ClientKnowledge.sync(Set.of());
            // With no known aspects synced, both lines show the unknown name instead. The finally
            // block syncs null to restore the default.
            assertEquals(List.of("tc.aspect.unknown: 200 / 256", "pelnero.jar.filter(tc.aspect.unknown)"), tooltip(item));
        } finally {
            ClientKnowledge.sync(null);
        }
        // A plain jar item with no tag has no tooltip lines.
        assertEquals(List.of(), tooltip(new ItemStack(PelneRo.ETHEREAL_JAR.get())));
    }

    static List<String> tooltip(ItemStack item) {
        List<Component> lines = new ArrayList<>();
        item.m_41720_().m_7373_(item, H.clientLevel, lines, TooltipFlag.f_256752_);
        return lines.stream().map(Component::getString).toList();
    }
}

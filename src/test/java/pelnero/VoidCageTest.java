/*
 * Tests the void cage focus on a mercurial wand. A right-click with the focus aimed at a creature
 * removes it, stores it in the focus under CagedEntity and takes ordo and perditio vis. A second
 * right-click on a block face releases the creature next to that face with the player's yaw. setUp
 * builds a full wand with the focus attached, puts it in hand, and places a creature five blocks
 * ahead. Each test uses its own x so the creatures stay apart in the shared level.
 */
package pelnero;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import tc4revival.content.*;

class VoidCageTest {
    static final ExampleHost H = ExampleHost.get("kubejs", "computercraft", "opencomputers");
    /**
     * A plain Monster type registered under a test id, used only as a target to cage.
     */
    static final EntityType<Monster> MOB = EntityType.Builder.<Monster>m_20704_(Monster::new, MobCategory.MONSTER).m_20712_("pelnero:test_mob");

    /**
     * The wand counts as caged only while its attached focus has a tag holding the CagedEntity
     * key.
     */
    static boolean caged(ItemStack wand) {
        ItemStack focus = WandFocusItem.attached(wand);
        return focus.m_41782_() && focus.m_41783_().m_128441_("CagedEntity");
    }

    /** A full wand with the focus in hand, a creature 5 blocks ahead. */
    static ItemStack setUp(int x, Monster mob) {
        ItemStack wand = PelneRo.MERCURIAL_WAND.get().create(WandParts.Rod.require(MercurialWandItem.ROD), WandParts.Cap.GOLD, false, true);
        WandFocusItem.attach(wand, new ItemStack(PelneRo.VOID_CAGE.get()));
        H.player.m_21008_(InteractionHand.MAIN_HAND, wand);
        // The player stands at z 8000.5 with yaw 0, and the creature is placed at z 8005.5 on the
        // same x, five blocks along +z.
        H.player.m_7678_(x + .5, 64, 8000.5, 0, 0);
        mob.m_6034_(x + .5, 64, 8005.5);
        H.level.m_7967_(mob);
        return wand;
    }

    @Test
    void capturesACreatureForVisAndReleasesItOnTheClickedFace() {
        Monster mob = MOB.m_20615_(H.level);
        ItemStack wand = setUp(8020, mob);
        var feature = ATConfig.FEATURES.get("focus_void_cage");
        boolean was = feature.get();
        try {
            assertEquals(InteractionResult.SUCCESS, H.use());
            assertTrue(mob.isRemoved());
            assertTrue(caged(wand));
            // From a full wand, one capture leaves 45000 ordo and 45000 perditio.
            for (String paid : new String[] {"ordo", "perditio"})
                assertEquals(45000, PelneRo.MERCURIAL_WAND.get().vis(wand, MercurialWandTest.a(paid)));
            // The stone at z 8003 is the block clicked for the release. The creature must come out
            // on the face toward the player, centred at x 8020.5, y 65, z 8002.5.
            H.level.m_46597_(new BlockPos(8020, 65, 8003), Blocks.STONE.m_49966_());
            H.player.m_7678_(8020.5, 64, 8000.5, 10, 0);
            assertEquals(InteractionResult.SUCCESS, H.use());
            assertFalse(caged(wand));
            Vec3 centre = new Vec3(8020.5, 65, 8002.5);
            Entity out = H.level.m_45976_(Monster.class, null).stream().filter(e -> e.m_20182_().equals(centre)).findFirst().orElseThrow();
            // The released creature takes the player's yaw of 10 set just before the click.
            assertEquals(10F, out.m_146908_());
            out.m_146870_();
            // With the feature off, use fails even though nothing is caged any more.
            feature.set(false);
            assertEquals(InteractionResult.FAIL, H.use());
        } finally {
            feature.set(was);
            H.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
    }

    @Test
    void aBlockedReleaseKeepsTheCreature() {
        ItemStack wand = setUp(8030, MOB.m_20615_(H.level));
        try {
            // The first use cages the creature. The stones at y 65 and y 66 then fill the release
            // spot and the block above it.
            H.use();
            H.level.m_46597_(new BlockPos(8030, 65, 8003), Blocks.STONE.m_49966_());
            H.level.m_46597_(new BlockPos(8030, 66, 8002), Blocks.STONE.m_49966_());
            int mobs = H.level.m_45976_(Monster.class, null).size();
            // A blocked release fails, keeps the creature in the focus and adds no creature to the
            // level.
            assertEquals(InteractionResult.FAIL, H.use());
            assertTrue(caged(wand));
            assertEquals(mobs, H.level.m_45976_(Monster.class, null).size());
        } finally {
            H.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
    }
}

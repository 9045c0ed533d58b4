/*
 * Tests the microlith machines in the shared host. The WATCHFUL kind forces its chunk while
 * active. HEALING draws sano from tubes and heals a nearby player. FIRE loads ignis from a tube
 * and shoots at monsters it can see. Clicking with an empty hand toggles only these three kinds.
 * The crystal holder turns a correct structure into multiblock blocks. Helpers place machines and
 * tubes and spawn tough monsters, and click() always empties the player's hand again so later
 * clicks start from a bare hand.
 */
package pelnero;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.world.ForgeChunkManager;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.*;
import tc4revival.content.*;

class MicrolithTest {
    static final ExampleHost H = ExampleHost.get("kubejs", "computercraft", "opencomputers");
    /**
     * A monster type built here from the Monster constructor, so the tests can spawn targets
     * directly.
     */
    static final EntityType<Monster> ZOMBIE = EntityType.Builder.<Monster>m_20704_(Monster::new, MobCategory.MONSTER).m_20712_("minecraft:zombie");
    static final MachineBlock.Kind W = MachineBlock.Kind.WATCHFUL;

    static MachineEntity put(BlockPos p, MachineBlock.Kind k) {
        H.level.m_46597_(p, PelneRo.MACHINES.get(k).get().m_49966_());
        return (MachineEntity) H.level.m_7702_(p);
    }

    static InteractionResult click(BlockPos p, ItemStack hand) {
        H.player.m_21008_(InteractionHand.MAIN_HAND, hand);
        InteractionResult r = H.click(p, Direction.UP);
        H.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        return r;
    }

    /**
     * Fills the tube with n of the aspect from no particular side, so it has essentia ready for an
     * adjacent machine to draw.
     */
    static void tube(BlockPos p, String aspect, int n) {
        H.level.m_46597_(p, TCBlocks.TUBE.m_49966_());
        ((EssentiaTubeBlockEntity) H.level.m_7702_(p)).addEssentia(TCAspects.catalog().require(aspect), n, null);
    }

    /**
     * 1000 health, so the sentry's hits lower health without killing the target and the damage can
     * be measured.
     */
    static Monster zombie(double x, double y, double z) {
        Monster m = ZOMBIE.m_20615_(H.level);
        m.m_6034_(x, y, z);
        m.setMaxHealth(1000);
        m.m_21153_(1000);
        H.level.m_7967_(m);
        return m;
    }

    /**
     * Shifting by 4 turns block coordinates into chunk coordinates, for example 4000 >> 4 = 250.
     */
    static boolean forced(BlockPos p) { return ForgeChunkManager.isForced(H.level, p.m_123341_() >> 4, p.m_123343_() >> 4); }

    @Test
    void watchfulForcesItsChunkWhileActive() {
        BlockPos p = new BlockPos(4000, 64, 4000);
        MachineEntity m = put(p, W);
        // An empty-hand click switches the watchful machine on, which forces its chunk; validate
        // keeps the ticket.
        click(p, ItemStack.f_41583_);
        assertTrue(forced(p));
        ForgeChunkManager.validate(H.level);
        assertTrue(forced(p));
        // Reloaded without its ticket, an active one asks again.
        m.releaseTicket();
        // A fresh entity loaded from the old one's tag and set into the level must ask for the
        // ticket again because it saved as active.
        MachineEntity again = new MachineEntity(p, m.m_58900_());
        again.m_142466_(m.m_187482_());
        H.level.setBlockEntity(again);
        assertTrue(forced(p));
        ATConfig.FEATURES.get("microlith").set(false);
        // With the microlith feature off, one tick releases the chunk. Turning it back on and
        // ticking once forces the chunk again.
        try { H.tick(1); assertFalse(forced(p)); } finally { ATConfig.FEATURES.get("microlith").set(true); }
        H.tick(1);
        assertTrue(forced(p));
        click(p, ItemStack.f_41583_);
        assertFalse(forced(p));
        click(p, ItemStack.f_41583_);
        // Switched back on, then replaced by stone: removing the block also releases the chunk.
        H.level.m_46597_(p, Blocks.STONE.m_49966_());
        assertFalse(forced(p));
    }

    @Test
    void healingPullsSanoAndHealsHurtPlayerNearby() {
        BlockPos p = new BlockPos(4100, 64, 4000);
        MachineEntity m = put(p, MachineBlock.Kind.HEALING);
        // Two tubes of 3 sano each, but after 5 ticks the machine holds 3, not 6.
        tube(p.m_121945_(Direction.NORTH), "sano", 3);
        tube(p.m_7494_(), "sano", 3);
        H.tick(5);
        assertEquals(3, m.contents().amount(TCAspects.catalog().require("sano")));
        click(p, ItemStack.f_41583_);
        H.player.m_6034_(4103, 64, 4000);
        H.player.m_21153_(10);
        try {
            // The player stands three blocks east at 10 health. After 41 ticks health is 11 and
            // sano is 2, so one sano went into one point of health.
            H.tick(41);
            assertEquals(11, H.player.m_21223_());
            assertEquals(2, m.contents().amount(TCAspects.catalog().require("sano")));
        } finally { H.player.m_21153_(20); }
    }

    @Test
    void sentryShootsTenShotsPerIgnisThenDropsAmmoWhenIdle() {
        BlockPos p = new BlockPos(4200, 64, 4000);
        MachineEntity m = put(p, MachineBlock.Kind.FIRE);
        // One ignis in a tube north of the machine; the click then switches it on.
        tube(p.m_121945_(Direction.NORTH), "ignis", 1);
        click(p, ItemStack.f_41583_);
        Monster z = zombie(4205.5, 64, 4000.5);
        H.tick(150);
        // One load and ten shots; each shot hits for 5 and sets the monster on fire.
        assertEquals(11, H.level.levelEvents.stream().filter("1018@4200,64,4000"::equals).count());
        // Ten shots of 5 take the 1000-health monster to at most 950.
        assertTrue(z.m_21223_() <= 950);
        assertTrue(z.m_6060_());
        // After ten shots the single ignis is used up and the machine is unloaded until the tube
        // is refilled.
        assertFalse(m.loaded());
        tube(p.m_121945_(Direction.NORTH), "ignis", 1);
        H.tick(20);
        assertTrue(m.loaded());
        z.m_146870_();
        // With the target gone, 220 idle ticks leave the machine unloaded again.
        H.tick(220);
        assertFalse(m.loaded());
    }

    @Test
    void wallBlocksSentrySight() {
        BlockPos p = new BlockPos(4300, 64, 4000);
        MachineEntity m = put(p, MachineBlock.Kind.FIRE);
        // The ignis goes straight into the saved essentia, so the tube is not involved.
        m.m_142466_(AspectNbt.write(m.m_187482_(), new AspectAmounts().add(TCAspects.catalog().require("ignis"), 1)));
        click(p, ItemStack.f_41583_);
        // A stone wall five blocks wide and four tall at x = 4302, between the machine at x = 4300
        // and the monster at x = 4305.5.
        for (int y = 63; y <= 66; y++) for (int z = 3998; z <= 4002; z++) H.level.m_46597_(new BlockPos(4302, y, z), Blocks.STONE.m_49966_());
        Monster z = zombie(4305.5, 64, 4000.5);
        H.tick(40);
        // Health stays at 1000 and the machine has not loaded, so the wall stops the sentry.
        assertEquals(1000, z.m_21223_());
        assertFalse(m.loaded());
        z.m_146870_();
    }

    @Test
    void onlyThreeKindsToggleAndHeldItemsPass() {
        int x = 4400;
        for (MachineBlock.Kind k : MachineBlock.Kind.values()) {
            if (!k.microlith()) continue;
            // Each kind gets its own spot two blocks further east, starting at 4402.
            BlockPos p = new BlockPos(x += 2, 64, 4000);
            MachineEntity m = put(p, k);
            // Holding an item, the click passes through without toggling.
            assertEquals(InteractionResult.PASS, click(p, new ItemStack(PelneRo.ENDSTONE_CHUNK.get())));
            int n = H.player.messages.size();
            click(p, ItemStack.f_41583_);
            boolean toggles = k == W || k == MachineBlock.Kind.HEALING || k == MachineBlock.Kind.FIRE;
            assertEquals(toggles, m.active());
            // Kinds declared after FIRE reply with the work-in-progress key. Kinds before it that
            // do not toggle send no message.
            String key = toggles ? "pelnero.active" : k.ordinal() > MachineBlock.Kind.FIRE.ordinal() ? "pelnero.original_wip" : null;
            assertEquals(key == null ? null : Component.m_237115_(key).getString(),
                    n == H.player.messages.size() ? null : H.player.messages.get(n).getString());
            // Switched off so no machine keeps working, or keeps its chunk forced, into later
            // tests.
            m.setActive(false);
        }
    }

    @Test
    void crystalHolderBuildsOnlyACorrectStructure() {
        for (int i = 0; i < 2; i++) {
            BlockPos h = new BlockPos(4600 + 10 * i, 70, 4000);
            boolean built = i == 0;
            H.level.m_46597_(h, PelneRo.CRYSTAL_HOLDER.get().m_49966_());
            var structure = CrystalHolderBlock.structure(h);
            // Positions two blocks from the holder in x or z, or at y = 69, get arcane stone and
            // the rest the other block; this is the layout the holder accepts.
            structure.keySet().forEach(p -> H.level.m_46597_(p, (Math.abs(p.m_123341_() - h.m_123341_()) == 2
                    || Math.abs(p.m_123343_() - h.m_123343_()) == 2 || p.m_123342_() == 69
                    ? TCBlocks.BLOCKS.get("thaumcraft:arcane_stone") : Blocks.f_50080_).m_49966_()));
            // The second round puts stone three blocks below the holder, which spoils the
            // structure.
            if (!built) H.level.m_46597_(h.m_6625_(3), Blocks.STONE.m_49966_());
            int n = H.player.messages.size();
            click(h, new ItemStack(TCItems.CASTING_WAND.get()));
            // The map's flag chooses between the two multiblock blocks. A spoiled structure must
            // not turn any position into either of them.
            structure.forEach((p, model) -> {
                var b = H.level.m_8055_(p).m_60734_();
                if (built) assertSame((model ? PelneRo.MICROLITH_MODEL_MULTIBLOCK : PelneRo.MICROLITH_MULTIBLOCK).get(), b);
                else assertFalse(b == PelneRo.MICROLITH_MODEL_MULTIBLOCK.get() || b == PelneRo.MICROLITH_MULTIBLOCK.get());
            });
            // Exactly one message for a successful build and none for a refused one.
            assertEquals(built ? n + 1 : n, H.player.messages.size());
        }
    }
}

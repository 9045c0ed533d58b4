/*
 * Client-side rendering tests that share one ExampleHost with the other test classes. Effects are
 * spawned through ATNetwork or ATEffects and advanced with host ticks. frame then posts a
 * RenderLevelStageEvent and collects the recorded vertices whose buffer name contains a texture
 * substring. The tests cover range and dimension filtering of effect packets, aging while paused,
 * expiry, per-kind caps, and clearing on logout or on a level change. They also cover the block
 * and item renderers for machines, nodes and jars, and the OBJ loader's fan triangulation and
 * group filtering. Because the host and its effect lists are shared, each effect test calls logout
 * first to start from nothing.
 */
package pelnero;

import static org.junit.jupiter.api.Assertions.*;
import static pelnero.MachineBlock.Kind.*;

import com.mojang.blaze3d.vertex.*;
import host.ExampleHost;
import java.io.ByteArrayInputStream;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.*;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.*;
import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;
import pelnero.ATNetwork.EffectPacket;
import pelnero.client.*;
import tc4revival.aspect.TCAspects;
import tc4revival.client.ClientDraws;
import thaumcraft.api.fx.LegacyEffects;

class ClientTest {
    /**
     * Static and shared with the other test classes, so world and effect state persists across
     * tests unless a test resets it.
     */
    static final ExampleHost H = ExampleHost.get("kubejs", "computercraft", "opencomputers");
    static final Camera CAM = new Camera();
    static final Vec3 AT = new Vec3(5100, 64, 0);

    /**
     * Clears the recorded draws first, so the result holds only this frame's vertices. Each drawn
     * flare quad contributes 4 vertex arrays.
     */
    static List<float[]> frame(String texture, float partial) {
        var buffers = H.client.m_91269_().m_110104_();
        buffers.drawn.clear();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), CAM, partial));
        // An empty texture string matches every buffer, which is how the tests check that nothing
        // at all is drawn.
        return buffers.drawn.stream().filter(r -> r.name.contains(texture)).flatMap(r -> r.vertices.stream()).toList();
    }

    /**
     * Posting LoggingOut clears the effects. The camera and both players are then put back at AT
     * with the camera unrotated, so distances and quad orientation are the same in every test.
     */
    static void logout() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        CAM.position = AT;
        CAM.rotation = new Quaternionf();
        H.player.m_146884_(AT);
        H.localPlayer.m_146884_(AT);
    }

    @Test
    void effectPacketsReachOnlyPlayersInRange() {
        logout();
        // The second flare is 65 blocks away along z. The frame holds only 4 vertices, one quad,
        // so only the nearer flare reached the player.
        ATNetwork.flare(H.level, AT.m_82520_(0, 1, 0), new Vec3(0, .1, 0), 0x00ff00, 2, 5);
        ATNetwork.flare(H.level, AT.m_82520_(0, 0, 65), Vec3.f_82478_, 0xff, 1, 5);
        var v = frame("flare", 0);
        assertEquals(4, v.size());
        assertArrayEquals(new float[]{-.24f, .76f, 0, 0, 255}, Arrays.copyOf(v.get(0), 5), 1e-5f);

        LegacyEffects.EFFECTS.clear();
        ClientDraws.LOG.clear();
        ATNetwork.sparkleBurst(H.level, AT, 3, 0x123456);
        ATNetwork.blockRunes(H.level, new BlockPos(5100, 64, 0), 1, .5f, 0, 10, .1f);
        // Three sparkles carry the burst colour, and three draw-log lines end with the rune
        // lifetime of 10.
        assertEquals(3, LegacyEffects.EFFECTS.stream().filter(e -> e.color() == 0x123456).count());
        assertEquals(3, ClientDraws.LOG.stream().filter(l -> l.endsWith("life 10")).count());

        ATNetwork.floatyLine(H.level, AT, AT.m_82520_(2, 2, 0), 0xff0000, 20, false);
        ATNetwork.healBeam(H.level, AT.m_82520_(0, 0, 3), H.player, 10);
        // The packet names the_nether. The flare count stays at the earlier 4 after the tick, so
        // handling it added nothing.
        var nether = new EffectPacket(new ResourceLocation("the_nether"), EffectPacket.Kind.FLARE, AT, AT, 0, 5, 1, false);
        EffectPacket.handle(nether, () -> new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
        H.tick(1);
        assertEquals(4, frame("flare", 0).size());
        // Lines and beams are counted per effect: 48 vertices for one floaty line and 8 for one
        // heal beam.
        assertEquals(48, frame("wispy", 0).size());
        assertEquals(8, frame("beam", 0).size());
    }

    @Test
    void effectsAgeFreezeWhenPausedAndClear() {
        logout();
        ATEffects.spawnFlare(H.clientLevel, 5100, 64, 0, 0, 0, 0, 0xffffff, 1, 2);
        ATNetwork.floatyLine(H.clientLevel, AT, AT.m_82520_(0, 2, 0), 0xff0000, 3, false);
        // The finally clause unpauses the client even if a tick throws, because later tests share
        // the same client.
        try { H.client.paused = true; H.tick(5); } finally { H.client.paused = false; }
        H.tick(2);
        // A flare with life 2 and a line with life 3 are still drawn after five paused and two
        // running ticks, so paused ticks did not age them. One more tick clears both.
        assertEquals(4, frame("flare", .5f).size());
        assertEquals(48, frame("wispy", .5f).size());
        H.tick(1);
        assertEquals(List.of(), frame("", .5f));

        ATEffects.spawnFlare(H.clientLevel, 5100, 64, 0, 0, 0, 0, 0xffffff, 1, 9);
        // The camera is turned a quarter turn about Y. The flare's first corner then lies at x 0
        // and z .12, so the quad turns with the camera.
        CAM.rotation = new Quaternionf().rotateY((float) Math.PI / 2);
        float[] corner = frame("flare", 0).get(0);
        assertArrayEquals(new float[]{0, .12f}, new float[]{corner[0], corner[2]}, 1e-5f);

        // Spawns one more effect than each cap allows: 2001 flares are drawn as 2000, 513 lines as
        // 512, and 257 beams as 256.
        for (int i = 0; i < 2001; i++) ATNetwork.flare(H.clientLevel, AT, Vec3.f_82478_, 0xffffff, 1, 9);
        for (int i = 0; i < 513; i++) ATNetwork.floatyLine(H.clientLevel, AT, AT.m_82520_(0, 2, 0), 0xff0000, 9, false);
        for (int i = 0; i < 257; i++) ATNetwork.healBeam(H.clientLevel, AT.m_82520_(0, 0, 3), H.localPlayer, 9);
        assertEquals(2000 * 4, frame("flare", .5f).size());
        assertEquals(512 * 48, frame("wispy", .5f).size());
        assertEquals(256 * 8, frame("beam", .5f).size());
        logout();
        assertEquals(List.of(), frame("", .5f));

        ATEffects.spawnFlare(H.clientLevel, 5100, 64, 0, 0, 0, 0, 0xffffff, 1, 9);
        try {
            // Swaps in a fresh ClientLevel for one tick, then restores the original. The effect
            // spawned before the swap is gone afterwards.
            H.client.f_91073_ = new ClientLevel(H.clientLevel.m_46472_(), 0);
            H.tick(1);
        } finally { H.client.f_91073_ = H.clientLevel; }
        assertEquals(List.of(), frame("", .5f));
    }

    /**
     * Renders into a new BufferSource and maps each buffer's name to its recorded vertices.
     * Everything from the first '[' onward is cut from the name, so keys are plain names such as
     * "at_minilith_orb".
     */
    static Map<String, List<float[]>> draw(Consumer<MultiBufferSource> renderer) {
        var buffers = new MultiBufferSource.BufferSource();
        renderer.accept(buffers);
        Map<String, List<float[]>> out = new HashMap<>();
        buffers.buffers.forEach((type, rec) -> out.put(rec.name.replaceAll("\\[.*", ""), rec.vertices));
        return out;
    }

    static Map<String, List<float[]>> render(BlockPos pos) {
        var be = H.clientLevel.m_7702_(pos);
        // Creates the renderer from the provider registered for the entity's type, then draws it
        // with partial tick 0 and zero light and overlay.
        return draw(b -> ((BlockEntityRendererProvider) H.renderers.blockEntityRenderers.get(be.getType()))
                .create(new BlockEntityRendererProvider.Context()).m_6922_(be, 0, new PoseStack(), b, 0, 0));
    }

    static Map<String, List<float[]>> renderItem(ItemStack item) {
        return draw(b -> IClientItemExtensions.of(item.m_41720_()).getCustomRenderer()
                .m_108829_(item, ItemDisplayContext.NONE, new PoseStack(), b, 0, 0));
    }

    static List<Integer> orb(Map<String, List<float[]>> drawn) {
        // Only the first vertex is read. Its indexes 3 to 6 are truncated to ints for comparison.
        float[] v = drawn.get("at_minilith_orb").get(0);
        return List.of((int) v[3], (int) v[4], (int) v[5], (int) v[6]);
    }

    static BlockPos place(int x, Block block) {
        BlockPos pos = new BlockPos(x, 64, 0);
        H.level.m_46597_(pos, block.m_49966_());
        return pos;
    }

    static Block m(MachineBlock.Kind kind) { return PelneRo.MACHINES.get(kind).get(); }

    @Test
    void renderersDrawModelsOrbsAndJars() {
        BlockPos fire = place(5110, m(FIRE));
        var drawn = render(fire);
        assertEquals(8, drawn.get("entity_cutout_no_cull").size());
        assertEquals(List.of(127, 63, 0, 128), orb(drawn));
        var sentry = (MachineEntity) H.level.m_7702_(fire);
        sentry.setActive(true);
        assertEquals(List.of(255, 127, 0, 128), orb(render(fire)));
        var tag = sentry.m_187482_();
        sentry.setActive(false); // left idle in the shared level
        tag.m_128405_("ammo", 10);
        // The tag was taken while the server entity was active, and ammo is added to it before
        // loading. The client copy therefore becomes active and loaded, while the server copy
        // stays idle.
        H.clientLevel.m_7702_(fire).m_142466_(tag); // synced: active and loaded
        assertEquals(List.of(255, 0, 0, 255), orb(render(fire)));
        assertEquals(List.of(127, 23, 26, 255), orb(render(place(5111, m(HEALING)))));
        // A BASE machine draws no orb buffer at all.
        assertNull(render(place(5112, m(BASE))).get("at_minilith_orb"));
        render(place(5113, PelneRo.CREATIVE_NODE.get()));
        assertTrue(ClientDraws.LOG.get(ClientDraws.LOG.size() - 1).startsWith("node PURE BRIGHT"));
        // The item form of an idle FIRE machine draws the same orb values as the
        // idle-then-activated block drew at 285.
        assertEquals(List.of(255, 127, 0, 128), orb(renderItem(new ItemStack(m(FIRE)))));

        var jar = (EtherealJarEntity) H.level.m_7702_(place(5114, PelneRo.ETHEREAL_JAR.get()));
        var aqua = TCAspects.catalog().require("aqua");
        jar.fill(aqua, 128, false);
        jar.setFilter(aqua);
        ClientDraws.LOG.clear();
        List<float[]> liquid = render(jar.m_58899_()).get("tc4_essentia_liquid");
        // 24 vertices is six quads of 4 vertices each. The check at vertex 4 fixes the liquid
        // height drawn for 128 aqua.
        assertEquals(24, liquid.size());
        assertEquals(.385f, liquid.get(4)[1], 1e-5);
        var itemLiquid = renderItem(jar.asItem()).get("tc4_essentia_liquid");
        // The jar item renders the same liquid vertices as the placed jar with the same contents.
        for (int i = 0; i < 24; i++) assertArrayEquals(liquid.get(i), itemLiquid.get(i));
        // The label is logged twice, once by the block render and once by the item render, both
        // facing NORTH.
        assertEquals(List.of("jar label aqua facing NORTH", "jar label aqua facing NORTH"), ClientDraws.LOG);
    }

    @Test
    void objFanTriangulatesAndDrawsAskedGroups() {
        // Five vertices and one texture coordinate. The first face is in the unnamed group, the
        // pentagon is in group "Top", and the Sphere face uses negative indexes, so -5 -4 -3 means
        // vertices 1 2 3.
        String obj = "v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\nv 0 2 0\nvt 0 .25\nf 1 2 3\n\no Top part\nf 1/1 2/1 3/1 4/1 5/1\ng Sphere\nf -5 -4 -3\n";
        var resources = H.client.resourceManager;
        // The stub resource manager serves the OBJ text for every location until the original
        // manager is put back on 316.
        H.client.resourceManager = loc -> new ByteArrayInputStream(obj.getBytes());
        var model = OriginalObj.get(PelneRo.id("models/test_fan.obj"));
        H.client.resourceManager = resources;
        var out = new VertexConsumer.Recorder("obj");
        model.draw(new PoseStack(), out, 0, 0, 0xffffff, "Top"::equals);
        // Only group "Top" is drawn. Its pentagon fans into three triangles, and each triangle is
        // emitted as 4 vertices, giving 12.
        assertEquals(12, out.vertices.size());
        float[] c = out.vertices.get(10); // third fan triangle: corners 1, 4, 5
        // The texture v of .25 reaches the vertex as .75.
        assertArrayEquals(new float[]{0, 2, 0, .75f}, new float[]{c[0], c[1], c[7], c[8]});
        out.vertices.clear();
        model.drawUntextured(new PoseStack(), out, 0xff00ff00, g -> g.equals("Sphere") || g.isEmpty());
        assertEquals(8, out.vertices.size());
        // The unnamed face 1 2 3 and the Sphere face -5 -4 -3 use the same corners, so their first
        // vertices (indexes 0 and 4) are identical.
        assertArrayEquals(out.vertices.get(0), out.vertices.get(4));

        var broken = OriginalObj.get(PelneRo.id("models/missing.obj"));
        // A missing model still yields an object, cached so both lookups return the same instance,
        // and it draws nothing: the count stays at 8.
        assertSame(broken, OriginalObj.get(PelneRo.id("models/missing.obj")));
        broken.draw(new PoseStack(), out, 0, 0, 0, g -> true);
        assertEquals(8, out.vertices.size());
    }
}

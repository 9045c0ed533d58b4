/*
 * Client-side manager for short-lived visual effects, tied to one client level at a time. Network
 * packets and direct spawn calls either add flares, floaty lines and heal beams to three capped
 * lists, or pass straight to rune, arc and sparkle helpers without storing anything. The client
 * tick ages the stored entries and drops expired ones. The render event draws whatever remains as
 * camera-facing quads after particles. All three lists are shared static state and are wiped
 * whenever the client level changes or the player logs out.
 */
package pelnero.client;

import pelnero.ATNetwork;
import pelnero.PelneRo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import tc4revival.client.EldritchArcEffects;
import tc4revival.client.EldritchWisps;
import tc4revival.client.TCRenderTypes;

import thaumcraft.api.fx.LegacyEffects;

/**
 * Registered on the client event bus so the static subscriber methods below receive the logout,
 * client tick and level render events.
 */
@Mod.EventBusSubscriber(modid = "pelnero", value = Dist.CLIENT)
public final class ATEffects {
    /**
     * Texture for flare quads; WISPY textures floaty lines and BEAM textures heal beams.
     */
    private static final ResourceLocation FLARE = PelneRo.id("textures/particles/flare.png");
    private static final ResourceLocation WISPY = ResourceLocation.parse("thaumcraft:textures/misc/wispy.png");
    private static final ResourceLocation BEAM = ResourceLocation.parse("thaumcraft:textures/misc/beam.png");
    private static final double DEG_TO_RAD = Math.PI / 180.0;
    /**
     * Cap on FLARES; once it is reached, the oldest entry at index 0 is dropped before each add.
     */
    private static final int MAX_PARTICLES = 2000;
    /**
     * Level that the three lists belong to. It is null after clear(), and both the tick and render
     * handlers do nothing with the lists until syncLevel sets it again.
     */
    private static ClientLevel currentLevel;
    private static final List<FlareParticle> FLARES = new ArrayList<>();
    private static final List<FloatyLine> LINES = new ArrayList<>();
    private static final List<HealBeam> BEAMS = new ArrayList<>();

    private ATEffects() {
    }

    /**
     * Ignores packets when no level is loaded or the packet names another dimension. syncLevel
     * runs before anything is stored, so entries left over from an earlier level are discarded
     * first.
     */
    public static void receive(ATNetwork.EffectPacket pkt) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null || !level.m_46472_().m_135782_().equals(pkt.dimension())) return;
        syncLevel(level);
        switch (pkt.kind()) {
            case FLOATY_LINE -> addFloatyLine(level, pkt.from(), pkt.to(), pkt.color(), pkt.intParam(), pkt.flag());
            // For heal beams, intParam carries the target entity id and scale carries the lifetime
            // in ticks. Scale is rounded and forced to at least 1, so a scale of 0.4 rounds to 0
            // and becomes 1.
            case HEAL_BEAM -> addHealBeam(pkt.from(), pkt.intParam(), pkt.color(), Math.max(1, Math.round(pkt.scale())));
            case SPARKLE_BURST -> spawnSparkleBurst(level, pkt.from(), pkt.intParam(), pkt.color());
            // For flares, from is the start position, to is the per-tick velocity and intParam is
            // the maximum age.
            case FLARE -> addFlare(pkt.from().f_82479_, pkt.from().f_82480_, pkt.from().f_82481_, pkt.to().f_82479_, pkt.to().f_82480_, pkt.to().f_82481_, pkt.color(), pkt.scale(), pkt.intParam());
            // For block runes, intParam is the lifetime and scale is passed through as the gravity
            // argument.
            case BLOCK_RUNES -> spawnBlockRunes(level, pkt.from(), pkt.color(), pkt.intParam(), pkt.scale());
            // Unlisted kinds are dropped silently.
            default -> {
            }
        }
    }

    public static void spawnFlare(Level level, double x, double y, double z, double vx, double vy, double vz, int color, float scale, int maxAge) {
        // Calls for any level other than the one the client currently shows are ignored.
        if (!(level instanceof ClientLevel cl) || Minecraft.m_91087_().f_91073_ != cl) return;
        syncLevel(cl);
        addFlare(x, y, z, vx, vy, vz, color, scale, maxAge);
    }

    public static void spawnOrbiter(Level level, double cx, double cy, double cz, double distance, int maxAge, int color) {
        if (!(level instanceof ClientLevel cl) || Minecraft.m_91087_().f_91073_ != cl) return;
        syncLevel(cl);
        if (FLARES.size() >= MAX_PARTICLES) FLARES.remove(0);
        // Start angles are whole degrees from 0 to 359. Each per-tick step is a float in [0,1)
        // times 20, minus 10, then doubled, giving a range of [-20, 20) degrees.
        double angleH = cl.f_46441_.m_188503_(360);
        double angleV = cl.f_46441_.m_188503_(360);
        double angleHChg = (cl.f_46441_.m_188501_() * 20.0F - 10.0F) * 2.0F;
        double angleVChg = (cl.f_46441_.m_188501_() * 20.0F - 10.0F) * 2.0F;
        FLARES.add(FlareParticle.orbiter(cx, cy, cz, distance, angleH, angleV, angleHChg, angleVChg, color, 0.30F, maxAge));
    }

    /**
     * Spawns three runes straight into EldritchWisps and stores nothing, so no syncLevel call is
     * needed. One purple-ish colour is rolled and shared by all three runes.
     */
    public static void spawnNodeModifierRunes(Level level, BlockPos pos) {
        if (!(level instanceof ClientLevel cl) || Minecraft.m_91087_().f_91073_ != cl) return;
        float r = 0.5F + cl.f_46441_.m_188501_() * 0.2F;
        float g = 0.1F;
        float b = 0.7F + cl.f_46441_.m_188501_() * 0.3F;
        for (int i = 0; i < 3; i++) {
            // Each rune lands at a random point inset 0.1 from every face of the block, so
            // coordinates stay within 0.1 to 0.9 of the block origin.
            double rx = pos.m_123341_() + 0.1D + cl.f_46441_.m_188500_() * 0.8D;
            double ry = pos.m_123342_() + 0.1D + cl.f_46441_.m_188500_() * 0.8D;
            double rz = pos.m_123343_() + 0.1D + cl.f_46441_.m_188500_() * 0.8D;
            EldritchWisps.rune(cl, rx, ry, rz, r, g, b, 25, -0.03F);
        }
    }

    public static void spawnEngineArc(Level level, BlockPos pos) {
        if (!(level instanceof ClientLevel cl) || Minecraft.m_91087_().f_91073_ != cl) return;
        // The arc starts at the top centre of the block. The end point is within ±0.5 of that
        // centre horizontally and within ±0.5 of the block's lower y.
        Vec3 src = new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D);
        Vec3 dst = new Vec3(src.f_82479_ + cl.f_46441_.m_188501_() - 0.5D, pos.m_123342_() + cl.f_46441_.m_188501_() - 0.5F, src.f_82481_ + cl.f_46441_.m_188501_() - 0.5D);
        EldritchArcEffects.emit(cl, src, dst, 0.65F, 0.8F, 1.0F, 0.45F);
    }

    private static void spawnBlockRunes(ClientLevel level, Vec3 origin, int rgb, int life, float gravity) {
        // Unpacks the 0xRRGGBB int into 0..1 floats; any bits above the low 24 are ignored.
        float r = ((rgb >> 16) & 255) / 255.0F;
        float g = ((rgb >> 8) & 255) / 255.0F;
        float b = (rgb & 255) / 255.0F;
        for (int i = 0; i < 3; i++) {
            double rx = origin.f_82479_ + 0.1D + level.f_46441_.m_188500_() * 0.8D;
            double ry = origin.f_82480_ + 0.1D + level.f_46441_.m_188500_() * 0.8D;
            double rz = origin.f_82481_ + 0.1D + level.f_46441_.m_188500_() * 0.8D;
            // The lifetime is floored at 5 ticks.
            EldritchWisps.rune(level, rx, ry, rz, r, g, b, Math.max(5, life), gravity);
        }
    }

    private static void spawnSparkleBurst(ClientLevel level, Vec3 pos, int count, int color) {
        // At least one sparkle is always spawned, even for a zero or negative count.
        int n = Math.max(1, count);
        // A colour of -1 means a fresh random colour for each sparkle, with every channel between
        // 128 and 255 so it stays bright.
        if (color == -1) {
            for (int i = 0; i < n; i++) {
                int r = 128 + level.f_46441_.m_188503_(128);
                int g = 128 + level.f_46441_.m_188503_(128);
                int b = 128 + level.f_46441_.m_188503_(128);
                int rgb = (r << 16) | (g << 8) | b;
                Vec3 p = pos.m_82520_(level.f_46441_.m_188501_() - 0.5F, level.f_46441_.m_188501_() - 0.5F, level.f_46441_.m_188501_() - 0.5F);
                LegacyEffects.sparkle(level, p, rgb, 1.0F, 1, 0.0F);
            }
        } else {
            for (int i = 0; i < n; i++) {
                // Each sparkle is offset by up to ±0.5 on every axis from pos. Any alpha bits in
                // the colour are masked away.
                Vec3 p = pos.m_82520_(level.f_46441_.m_188501_() - 0.5F, level.f_46441_.m_188501_() - 0.5F, level.f_46441_.m_188501_() - 0.5F);
                LegacyEffects.sparkle(level, p, color & 0xFFFFFF, 1.0F, 1, 0.0F);
            }
        }
    }

    private static void addFlare(double x, double y, double z, double vx, double vy, double vz, int color, float scale, int maxAge) {
        if (FLARES.size() >= MAX_PARTICLES) FLARES.remove(0);
        // The age is floored at 1 so alpha() never divides by zero for linear flares.
        FLARES.add(FlareParticle.linear(x, y, z, vx, vy, vz, color, scale, Math.max(1, maxAge)));
    }

    private static void addFloatyLine(ClientLevel level, Vec3 src, Vec3 dst, int color, int life, boolean randomize) {
        // Floaty lines are capped at 512 and heal beams at 256, each dropping the oldest entry
        // first.
        if (LINES.size() >= 512) LINES.remove(0);
        // With randomize set, the factor becomes 1 plus a Gaussian sample, which changes the speed
        // of the line's bob and wave in renderFloatyLine. Without it the factor is exactly 1.
        float rnd = 1.0F + (randomize ? (float) level.f_46441_.m_188583_() : 0.0F);
        LINES.add(new FloatyLine(src, dst, color, Math.max(1, life), rnd));
    }

    private static void addHealBeam(Vec3 src, int entityId, int color, int life) {
        if (BEAMS.size() >= 256) BEAMS.remove(0);
        // Only the entity id is stored; the target is looked up again on every frame.
        BEAMS.add(new HealBeam(src, entityId, color, Math.max(1, life)));
    }

    /**
     * Switching to a different level discards every stored effect so coordinates from the old
     * level are never drawn in the new one.
     */
    private static void syncLevel(ClientLevel level) {
        if (currentLevel != level) {
            clear();
            currentLevel = level;
        }
    }

    private static void clear() {
        FLARES.clear();
        LINES.clear();
        BEAMS.clear();
        // Resetting the owner to null keeps the tick handler clearing and the renderer idle until
        // the next spawn syncs a level.
        currentLevel = null;
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        clear();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so effects age once per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // While the game is paused or no level is loaded, effects are neither aged nor removed.
        if (mc.m_91104_() || mc.f_91073_ == null) return;
        // A mismatch, including a null currentLevel, empties all lists and skips ageing for this
        // tick.
        if (currentLevel != mc.f_91073_) {
            clear();
            return;
        }
        // Iterator removal lets expired entries be dropped while walking each list.
        var it = FLARES.iterator();
        while (it.hasNext()) {
            if (!it.next().tick()) it.remove();
        }
        var lineIt = LINES.iterator();
        while (lineIt.hasNext()) {
            if (!lineIt.next().tick()) lineIt.remove();
        }
        var beamIt = BEAMS.iterator();
        while (beamIt.hasNext()) {
            if (!beamIt.next().tick()) beamIt.remove();
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Effects are drawn once per frame, at the AFTER_PARTICLES stage only.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null || level != currentLevel || (FLARES.isEmpty() && LINES.isEmpty() && BEAMS.isEmpty())) return;
        PoseStack pose = event.getPoseStack();
        Camera camera = event.getCamera();
        Vec3 camPos = camera.m_90583_();
        float partial = event.getPartialTick();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();

        if (!FLARES.isEmpty()) {
            RenderType type = TCRenderTypes.softParticle(FLARE);
            VertexConsumer out = TCRenderTypes.buffer(buffers, type);
            // The camera's right and up axes span each quad, so every flare always faces the
            // viewer.
            Quaternionf camRot = camera.m_253121_();
            Vector3f right = new Vector3f(1.0F, 0.0F, 0.0F).rotate(camRot);
            Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F).rotate(camRot);
            Matrix4f mat = pose.m_85850_().m_252922_();
            for (FlareParticle p : FLARES) {
                // Position is blended between the previous tick (px) and the current one (x) by
                // the partial tick, then made camera-relative. All vertices below are emitted
                // relative to the camera.
                double px = Mth.m_14139_(partial, p.px, p.x) - camPos.f_82479_;
                double py = Mth.m_14139_(partial, p.py, p.y) - camPos.f_82480_;
                double pz = Mth.m_14139_(partial, p.pz, p.z) - camPos.f_82481_;
                // The value is a half-size: a scale of 0.30 gives 0.036, so the quad is 0.072
                // blocks across.
                float size = p.scale * 0.12F;
                float rx = right.x * size;
                float ry = right.y * size;
                float rz = right.z * size;
                float ux = up.x * size;
                float uy = up.y * size;
                float uz = up.z * size;
                int a = (int) (p.alpha(partial) * 255.0F);
                if (a <= 0) continue;
                // Corners go around as -right-up, -right+up, +right+up, +right-up, with UVs
                // matching so the texture is upright.
                out.m_252986_(mat, (float) (px - rx - ux), (float) (py - ry - uy), (float) (pz - rz - uz))
                    .m_6122_(p.r, p.g, p.b, a).m_7421_(0.0F, 1.0F)
                    .m_85969_(15728880).m_5752_();
                out.m_252986_(mat, (float) (px - rx + ux), (float) (py - ry + uy), (float) (pz - rz + uz))
                    .m_6122_(p.r, p.g, p.b, a).m_7421_(1.0F, 1.0F)
                    .m_85969_(15728880).m_5752_();
                out.m_252986_(mat, (float) (px + rx + ux), (float) (py + ry + uy), (float) (pz + rz + uz))
                    .m_6122_(p.r, p.g, p.b, a).m_7421_(1.0F, 0.0F)
                    .m_85969_(15728880).m_5752_();
                out.m_252986_(mat, (float) (px + rx - ux), (float) (py + ry - uy), (float) (pz + rz - uz))
                    .m_6122_(p.r, p.g, p.b, a).m_7421_(0.0F, 0.0F)
                    .m_85969_(15728880).m_5752_();
            }
            // Flushes this render type before the next batch starts with a different texture.
            TCRenderTypes.endBatch(buffers, type);
        }

        if (!LINES.isEmpty()) {
            RenderType type = TCRenderTypes.softTranslucent(WISPY);
            VertexConsumer out = TCRenderTypes.buffer(buffers, type);
            Matrix4f mat = pose.m_85850_().m_252922_();
            // Game time is wrapped at Short.MAX_VALUE before adding the partial tick, keeping the
            // float small enough for the sine and scroll math to stay smooth.
            float worldTicks = (level.m_46467_() % Short.MAX_VALUE) + partial;
            for (FloatyLine line : LINES) {
                renderFloatyLine(out, mat, camPos, line, worldTicks, partial);
            }
            TCRenderTypes.endBatch(buffers, type);
        }

        if (!BEAMS.isEmpty()) {
            RenderType type = TCRenderTypes.softTranslucent(BEAM);
            VertexConsumer out = TCRenderTypes.buffer(buffers, type);
            Matrix4f mat = pose.m_85850_().m_252922_();
            float worldTicks = (level.m_46467_() % Short.MAX_VALUE) + partial;
            for (HealBeam beam : BEAMS) {
                Entity target = level.m_6815_(beam.entityId);
                // A beam whose entity is missing or fails m_6084_ is skipped for this frame but
                // keeps ageing in the tick handler.
                if (target == null || !target.m_6084_()) continue;
                // The beam end is recomputed every frame from the entity's interpolated position,
                // raised by half of m_20206_, so the beam follows a moving target.
                Vec3 dst = target.m_20318_(partial).m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D);
                renderHealBeam(out, mat, camPos, beam.src, dst, beam, worldTicks, partial);
            }
            TCRenderTypes.endBatch(buffers, type);
        }
    }

    private static void renderFloatyLine(VertexConsumer out, Matrix4f mat, Vec3 camPos, FloatyLine line, float worldTicks, float partial) {
        // The start point bobs vertically by up to ±0.1 (twice h); the random factor sets how fast
        // it bobs.
        double h = Math.sin(worldTicks * line.random / 16.0D) * 0.05D;
        Vec3 start = new Vec3(line.src.f_82479_, line.src.f_82480_ - h * 2.0D, line.src.f_82481_);
        Vec3 end = line.dst;
        Vec3 delta = end.m_82546_(start);
        double length = delta.m_82553_();
        // A zero-length line is skipped because the side vector and UV length would be
        // meaningless.
        if (length < 0.0001D) return;

        // Fades in over the first 10 ticks and out over the last 8, with a cap of 0.75. For
        // example, at age 3 with partial 0.5 and a long lifetime, fadeIn is 0.35, giving 0.2625
        // and an alpha of 66.
        float fadeIn = Math.min(line.age + partial, 10.0F) / 10.0F;
        float fadeOut = Math.min(line.maxAge - (line.age + partial), 8.0F) / 8.0F;
        float alphaF = Mth.m_14036_(Math.min(fadeIn, fadeOut) * 0.75F, 0.0F, 1.0F);
        int a = (int) (alphaF * 255.0F);
        if (a <= 0) return;

        int r = (line.color >> 16) & 255;
        int g = (line.color >> 8) & 255;
        int b = line.color & 255;
        // Twelve segments use 13 sample points along the line.
        int segments = 12;
        float width = 0.08F;
        float scroll = -worldTicks * 0.04F;
        Vec3 prevPt = null;
        Vec3 prevSide = null;
        float prevV = 0.0F;
        for (int i = 0; i <= segments; i++) {
            float t = (float) i / segments;
            // The sin(t·π) term is zero at both ends, so the endpoints stay put while the middle
            // waves by up to 0.06.
            double wave = Math.sin(t * Math.PI) * Math.sin((worldTicks * 0.2F * line.random) + t * 5.0F) * 0.06D;
            Vec3 pt = start.m_82549_(delta.m_82490_(t)).m_82520_(0.0D, wave, 0.0D);
            Vec3 toCam = camPos.m_82546_(pt);
            // The cross product of the line direction and the direction to the camera gives a
            // half-width vector perpendicular to both, so the ribbon faces the viewer. When viewed
            // straight along the line this vanishes, and a fixed up vector is used instead.
            Vec3 side = delta.m_82537_(toCam);
            if (side.m_82556_() < 1.0E-6D) {
                side = new Vec3(0.0D, 1.0D, 0.0D);
            } else {
                side = side.m_82541_().m_82490_(width);
            }
            // V grows with distance along the line, so the texture repeats once per block; the
            // negative time term scrolls it toward the source.
            float v = t * (float) length + scroll;
            // The first point only primes the previous values; each later point closes a quad with
            // the one before it.
            if (prevPt != null) {
                emitBeamSegment(out, mat, camPos, prevPt, prevSide, prevV, pt, side, v, r, g, b, a);
            }
            prevPt = pt;
            prevSide = side;
            prevV = v;
        }
    }

    private static void renderHealBeam(VertexConsumer out, Matrix4f mat, Vec3 camPos, Vec3 start, Vec3 end, HealBeam beam, float worldTicks, float partial) {
        Vec3 delta = end.m_82546_(start);
        double length = delta.m_82553_();
        if (length < 0.0001D) return;
        // Alpha falls linearly from 1 to 0.15 over the beam's life and is scaled to 220. For
        // example, at progress 0.5 the factor is 0.575, giving an alpha of 126.
        float progress = (beam.age + partial) / beam.maxAge;
        float alphaF = Mth.m_14036_(1.0F - progress * 0.85F, 0.0F, 1.0F);
        int a = (int) (alphaF * 220.0F);
        if (a <= 0) return;

        int r = (beam.color >> 16) & 255;
        int g = (beam.color >> 8) & 255;
        int b = beam.color & 255;
        Vec3 mid = start.m_82549_(end).m_82490_(0.5D);
        // One side vector, taken at the beam's midpoint, serves the whole straight beam.
        Vec3 side = delta.m_82537_(camPos.m_82546_(mid));
        if (side.m_82556_() < 1.0E-6D) {
            side = new Vec3(0.0D, 1.0D, 0.0D);
        } else {
            side = side.m_82541_();
        }
        // This scroll runs twice as fast as the floaty-line texture.
        float scroll = -worldTicks * 0.08F;
        float v0 = scroll;
        float v1 = (float) length + scroll;
        // Draws a wide outer quad in the beam colour (half-width 0.11), then a narrow fixed-colour
        // core (half-width 0.045) over it.
        emitBeamSegment(out, mat, camPos, start, side.m_82490_(0.11D), v0, end, side.m_82490_(0.11D), v1, r, g, b, a);
        emitBeamSegment(out, mat, camPos, start, side.m_82490_(0.045D), v0, end, side.m_82490_(0.045D), v1, 255, 180, 180, a);
    }

    /**
     * Emits one quad from p0 to p1, widened by s0 and s1 at each end. U runs from 0 on the minus
     * side to 1 on the plus side, and V is taken per end. Positions are made camera-relative to
     * match the flare quads.
     */
    private static void emitBeamSegment(VertexConsumer out, Matrix4f mat, Vec3 camPos, Vec3 p0, Vec3 s0, float v0, Vec3 p1, Vec3 s1, float v1, int r, int g, int b, int a) {
        float x0 = (float) (p0.f_82479_ - camPos.f_82479_);
        float y0 = (float) (p0.f_82480_ - camPos.f_82480_);
        float z0 = (float) (p0.f_82481_ - camPos.f_82481_);
        float x1 = (float) (p1.f_82479_ - camPos.f_82479_);
        float y1 = (float) (p1.f_82480_ - camPos.f_82480_);
        float z1 = (float) (p1.f_82481_ - camPos.f_82481_);
        out.m_252986_(mat, x0 - (float) s0.f_82479_, y0 - (float) s0.f_82480_, z0 - (float) s0.f_82481_)
            .m_6122_(r, g, b, a).m_7421_(0.0F, v0).m_85969_(15728880).m_5752_();
        out.m_252986_(mat, x0 + (float) s0.f_82479_, y0 + (float) s0.f_82480_, z0 + (float) s0.f_82481_)
            .m_6122_(r, g, b, a).m_7421_(1.0F, v0).m_85969_(15728880).m_5752_();
        out.m_252986_(mat, x1 + (float) s1.f_82479_, y1 + (float) s1.f_82480_, z1 + (float) s1.f_82481_)
            .m_6122_(r, g, b, a).m_7421_(1.0F, v1).m_85969_(15728880).m_5752_();
        out.m_252986_(mat, x1 - (float) s1.f_82479_, y1 - (float) s1.f_82480_, z1 - (float) s1.f_82481_)
            .m_6122_(r, g, b, a).m_7421_(0.0F, v1).m_85969_(15728880).m_5752_();
    }

    /**
     * A flare moves in one of two modes. A linear flare adds its fixed velocity each tick. An
     * orbiter recomputes its position on a sphere around a base point from two angles. The px, py
     * and pz fields hold the previous tick's position for render interpolation.
     */
    private static final class FlareParticle {
        double x;
        double y;
        double z;
        double px;
        double py;
        double pz;
        final double vx;
        final double vy;
        final double vz;
        final boolean orbit;
        final double bx;
        final double by;
        final double bz;
        final double distance;
        double angleH;
        double angleV;
        final double angleHChg;
        final double angleVChg;
        final int r;
        final int g;
        final int b;
        final float scale;
        int age;
        final int maxAge;

        private FlareParticle(double x, double y, double z, double vx, double vy, double vz, boolean orbit, double bx, double by, double bz, double distance, double angleH, double angleV, double angleHChg, double angleVChg, int color, float scale, int maxAge) {
            // Previous equals current at spawn, so the first frame does not interpolate from a
            // stale point.
            this.px = this.x = x;
            this.py = this.y = y;
            this.pz = this.z = z;
            this.vx = vx;
            this.vy = vy;
            this.vz = vz;
            this.orbit = orbit;
            this.bx = bx;
            this.by = by;
            this.bz = bz;
            this.distance = distance;
            this.angleH = angleH;
            this.angleV = angleV;
            this.angleHChg = angleHChg;
            this.angleVChg = angleVChg;
            this.r = (color >> 16) & 255;
            this.g = (color >> 8) & 255;
            this.b = color & 255;
            this.scale = scale;
            this.maxAge = maxAge;
            // Orbiters are built at their base coordinates. Placing them on the sphere and
            // resetting the previous position keeps the first frame from sliding out from the
            // centre.
            if (orbit) {
                updateOrbit();
                this.px = this.x;
                this.py = this.y;
                this.pz = this.z;
            }
        }

        static FlareParticle linear(double x, double y, double z, double vx, double vy, double vz, int color, float scale, int maxAge) {
            return new FlareParticle(x, y, z, vx, vy, vz, false, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, color, scale, maxAge);
        }

        static FlareParticle orbiter(double bx, double by, double bz, double distance, double angleH, double angleV, double angleHChg, double angleVChg, int color, float scale, int maxAge) {
            return new FlareParticle(bx, by, bz, 0.0D, 0.0D, 0.0D, true, bx, by, bz, distance, angleH, angleV, angleHChg, angleVChg, color, scale, maxAge);
        }

        boolean tick() {
            // Age is compared before it is incremented. With maxAge 3, calls return true at ages
            // 0, 1 and 2, and the fourth call returns false, so the flare moves maxAge times.
            if (age++ >= maxAge) return false;
            // The previous position must be saved before moving, otherwise interpolation would
            // have nothing to blend from.
            px = x;
            py = y;
            pz = z;
            if (orbit) {
                // The remainder keeps angles within (-360, 360); negative steps can make them
                // negative.
                angleH = (angleH + angleHChg) % 360.0D;
                angleV = (angleV + angleVChg) % 360.0D;
                updateOrbit();
            } else {
                x += vx;
                y += vy;
                z += vz;
            }
            return true;
        }

        /**
         * angleV acts as elevation and angleH as heading. For example, with angleH 90, angleV 0
         * and distance 1, the flare sits at bx+1, by, bz.
         */
        private void updateOrbit() {
            double sh = Math.sin(angleH * DEG_TO_RAD);
            double ch = Math.cos(angleH * DEG_TO_RAD);
            double sv = Math.sin(angleV * DEG_TO_RAD);
            double cv = Math.cos(angleV * DEG_TO_RAD);
            x = bx + sh * cv * distance;
            y = by + sv * distance;
            z = bz + ch * cv * distance;
        }

        float alpha(float partial) {
            // Alpha falls linearly from 0.75 at birth to 0.3 at the end of life, and is then kept
            // within 0..1.
            float life = (age + partial) / maxAge;
            return Mth.m_14036_(0.75F * (1.0F - life * 0.6F), 0.0F, 1.0F);
        }
    }

    /**
     * A line from src to dst whose colour, lifetime and random factor feed the animation in
     * renderFloatyLine.
     */
    private static final class FloatyLine {
        final Vec3 src;
        final Vec3 dst;
        final int color;
        final int maxAge;
        final float random;
        int age;

        FloatyLine(Vec3 src, Vec3 dst, int color, int maxAge, float random) {
            this.src = src;
            this.dst = dst;
            this.color = color;
            this.maxAge = maxAge;
            this.random = random;
        }

        boolean tick() {
            // Pre-increment means an entry with maxAge 1 is removed on its first tick.
            return ++age < maxAge;
        }
    }

    /**
     * A beam from a fixed source to an entity resolved by id at render time.
     */
    private static final class HealBeam {
        final Vec3 src;
        final int entityId;
        final int color;
        final int maxAge;
        int age;

        HealBeam(Vec3 src, int entityId, int color, int maxAge) {
            this.src = src;
            this.entityId = entityId;
            this.color = color;
            this.maxAge = maxAge;
        }

        boolean tick() {
            // Ageing matches FloatyLine, so a beam is removed on the tick its age reaches maxAge.
            return ++age < maxAge;
        }
    }
}

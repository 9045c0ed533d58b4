/*
 * Sends particle effect requests from the server to clients within 64 blocks on one SimpleChannel.
 * Each public helper packs its arguments into a single EffectPacket record and tags it with a
 * Kind; the generic slots color, intParam, scale and flag carry different meanings for each kind.
 * When the level is client-side, send() hands the packet straight to ATEffects.receive instead of
 * using the network. register() must run before any packet is sent, and decode reads fields in
 * exactly the order encode writes them.
 */
package pelnero;

import pelnero.client.ATEffects;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Custom networking that sends self-contained particle effect packets to nearby clients.
 */
public final class ATNetwork {
    /**
     * Both the client and server acceptance predicates require this exact string, so the other
     * side must report the same protocol.
     */
    private static final String PROTOCOL = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            PelneRo.id("net"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    /**
     * Guards register() so message id 0 is registered only once however many times it is called.
     */
    private static boolean registered;

    private ATNetwork() {}

    public static void register() {
        if (registered) return;
        registered = true;
        // Discriminator 0 is the only message, and it is restricted to server-to-client delivery.
        CHANNEL.registerMessage(0, EffectPacket.class,
                EffectPacket::encode,
                EffectPacket::decode,
                EffectPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /**
     * intParam carries life, scale is fixed at 1.0 and flag carries randomize.
     */
    public static void floatyLine(Level level, Vec3 src, Vec3 dst, int color, int life, boolean randomize) {
        send(level, src, new EffectPacket(dim(level), EffectPacket.Kind.FLOATY_LINE,
                src, dst, color, life, 1.0f, randomize));
    }

    /**
     * A null target sends nothing; color is fixed red, intParam carries target.m_19879_(), and
     * life travels in the float scale slot, so the receiver must read it from scale.
     */
    public static void healBeam(Level level, Vec3 src, Entity target, int life) {
        if (target == null) return;
        send(level, src, new EffectPacket(dim(level), EffectPacket.Kind.HEAL_BEAM,
                src, Vec3.f_82478_, 0xFF0000, target.m_19879_(), life, false));
    }

    /**
     * count travels in intParam, and the to slot is unused.
     */
    public static void sparkleBurst(Level level, Vec3 pos, int count, int color) {
        send(level, pos, new EffectPacket(dim(level), EffectPacket.Kind.SPARKLE_BURST,
                pos, Vec3.f_82478_, color, count, 1.0f, false));
    }

    /**
     * The velocity travels in the to slot.
     */
    public static void flare(Level level, Vec3 pos, Vec3 vel, int color, float scale, int life) {
        send(level, pos, new EffectPacket(dim(level), EffectPacket.Kind.FLARE,
                pos, vel, color, life, scale, false));
    }

    public static void blockRunes(Level level, BlockPos pos, float r, float g, float b, int life, float gravity) {
        // For example, r=1, g=0.5 and b=0 give 255, 128 (127.5 rounds up) and 0, which packs to
        // 0xFF8000; gravity travels in the scale slot.
        int packed = (clamp255(r) << 16) | (clamp255(g) << 8) | clamp255(b);
        Vec3 center = Vec3.m_82528_(pos);
        send(level, center, new EffectPacket(dim(level), EffectPacket.Kind.BLOCK_RUNES,
                center, Vec3.f_82478_, packed, life, gravity, false));
    }

    /**
     * Clamps values outside 0 to 1, so 1.2 becomes 255 and -0.1 becomes 0.
     */
    private static int clamp255(float v) { return Math.max(0, Math.min(255, Math.round(v * 255f))); }

    private static ResourceLocation dim(Level level) { return level.m_46472_().m_135782_(); }

    private static void send(Level level, Vec3 origin, EffectPacket pkt) {
        // With a null level there is nowhere to play or send the effect, so nothing happens.
        if (level == null) return;
        if (level.f_46443_) {
            // On the client the effect is played locally instead of being sent.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ATEffects.receive(pkt));
            return;
        }
        // Only players within 64 blocks of origin, in the level's own dimension, receive the
        // packet.
        CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                origin.f_82479_, origin.f_82480_, origin.f_82481_, 64.0, level.m_46472_())), pkt);
    }

    /** Self-contained effect packet. */
    public record EffectPacket(
            ResourceLocation dimension,
            Kind kind,
            Vec3 from,
            Vec3 to,
            int color,
            int intParam,
            float scale,
            boolean flag) {

        public enum Kind { FLOATY_LINE, HEAL_BEAM, SPARKLE_BURST, FLARE, BLOCK_RUNES }

        /**
         * The field order written here is the wire format; decode must read in the same order.
         */
        public void encode(FriendlyByteBuf buf) {
            buf.m_130085_(dimension);
            buf.m_130068_(kind);
            buf.writeDouble(from.f_82479_); buf.writeDouble(from.f_82480_); buf.writeDouble(from.f_82481_);
            buf.writeDouble(to.f_82479_);   buf.writeDouble(to.f_82480_);   buf.writeDouble(to.f_82481_);
            buf.writeInt(color);
            buf.writeInt(intParam);
            buf.writeFloat(scale);
            buf.writeBoolean(flag);
        }

        public static EffectPacket decode(FriendlyByteBuf buf) {
            ResourceLocation dim = buf.m_130281_();
            Kind kind = buf.m_130066_(Kind.class);
            Vec3 from = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
            Vec3 to   = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
            int color = buf.readInt();
            int intParam = buf.readInt();
            float scale = buf.readFloat();
            boolean flag = buf.readBoolean();
            return new EffectPacket(dim, kind, from, to, color, intParam, scale, flag);
        }

        public static void handle(EffectPacket pkt, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            // enqueueWork runs the effect on the main thread, and unsafeRunWhenOn keeps the
            // client-only ATEffects class from loading on a dedicated server.
            ctx.enqueueWork(() ->
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ATEffects.receive(pkt)));
            ctx.setPacketHandled(true);
        }
    }
}

// Stand-in for Forge 47: SimpleChannel.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    public final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepts;
    private final Map<Object, Message<?>> messages = new HashMap<>(); // by class and by index

    /**
     * The server-side predicate is ignored, while Forge checks both sides during the handshake.
     */
    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name; this.version = version; this.clientAccepts = clientAccepts;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        if (messages.containsKey(index)) throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        messages.put(index, new Message<>(index, encoder, decoder, handler));
        messages.put(type, messages.get(index));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        var gameMode = Minecraft.m_91087_().f_91072_;
        if (!clientAccepts.test(version.get()) || gameMode == null) return;
        // No network is used: each message is encoded, decoded and handled at once, and only for
        // the local game mode's player.
        for (ServerPlayer player : target.players().get()) {
            if (gameMode.serverPlayer != player) continue;
            FriendlyByteBuf buf = new FriendlyByteBuf();
            Message<M> out = (Message<M>) Objects.requireNonNull(messages.get(message.getClass()), "Unregistered message");
            buf.writeByte(out.index);
            out.encoder.accept(message, buf);
            Message<Object> in = (Message<Object>) messages.get(buf.readByte() & 0xFF);
            NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null);
            in.handler.accept(in.decoder.apply(buf), () -> context);
        }
    }
}

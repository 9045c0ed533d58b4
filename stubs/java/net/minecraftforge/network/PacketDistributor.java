// Stand-in for Forge 47: PacketDistributor.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(tp -> {
        var server = ServerLifecycleHooks.getCurrentServer();
        ServerLevel level = server == null ? null : server.m_129880_(tp.dim);
        return level == null ? List.of() : level.m_6907_().stream().filter(p -> p instanceof ServerPlayer
                && Math.pow(p.m_20185_() - tp.x, 2) + Math.pow(p.m_20186_() - tp.y, 2) + Math.pow(p.m_20189_() - tp.z, 2) < tp.r2 * tp.r2)
                .map(p -> (ServerPlayer) p).toList();
    });
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) { this.players = players; }
    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> players.apply(input.get())); }

    public record PacketTarget(Supplier<List<ServerPlayer>> players) {}

    /**
     * Unlike Forge's TargetPoint, there is no excluded player, so NEAR never skips one.
     */
    public record TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {}
}

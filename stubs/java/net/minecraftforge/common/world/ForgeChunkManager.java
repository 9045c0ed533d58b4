// Stand-in for Forge 47: ForgeChunkManager.
package net.minecraftforge.common.world;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class ForgeChunkManager {
    private record Ticket(String modId, BlockPos owner, int chunkX, int chunkZ, boolean ticking) {}
    private static final Map<ServerLevel, Set<Ticket>> TICKETS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<String, LoadingValidationCallback> CALLBACKS = new LinkedHashMap<>();

    private static Set<Ticket> tickets(ServerLevel level) { return TICKETS.computeIfAbsent(level, l -> Collections.synchronizedSet(new LinkedHashSet<>())); }

    public static boolean forceChunk(ServerLevel level, String modId, BlockPos owner, int chunkX, int chunkZ, boolean add, boolean ticking) {
        Ticket t = new Ticket(modId, owner.m_7949_(), chunkX, chunkZ, ticking);
        return add ? tickets(level).add(t) : tickets(level).remove(t);
    }
    public static void setForcedChunkLoadingCallback(String modId, LoadingValidationCallback callback) { CALLBACKS.put(modId, callback); }
    public static void validate(ServerLevel level) { CALLBACKS.forEach((mod, callback) -> callback.validateTickets(level, new TicketHelper(tickets(level), mod))); }
    public static boolean isForced(ServerLevel level, int chunkX, int chunkZ) {
        return List.copyOf(tickets(level)).stream().anyMatch(t -> t.chunkX == chunkX && t.chunkZ == chunkZ);
    }

    public interface LoadingValidationCallback { void validateTickets(ServerLevel level, TicketHelper ticketHelper); }

    public record TicketHelper(Set<Ticket> tickets, String modId) {
        /**
         * Ticking and non-ticking tickets share one list here; Forge returns them per owner as a
         * pair of separate sets.
         */
        public Map<BlockPos, List<Long>> getBlockTickets() {
            Map<BlockPos, List<Long>> out = new LinkedHashMap<>();
            for (Ticket t : List.copyOf(tickets))
                if (t.modId.equals(modId)) out.computeIfAbsent(t.owner, k -> new ArrayList<>()).add(t.chunkX & 0xFFFFFFFFL | (long) t.chunkZ << 32);
            return out;
        }
        public void removeAllTickets(BlockPos owner) { tickets.removeIf(t -> t.modId.equals(modId) && t.owner.equals(owner)); }
    }
}

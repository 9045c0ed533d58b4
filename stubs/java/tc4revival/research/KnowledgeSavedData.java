// Stand-in for TC4 Revival: KnowledgeSavedData.
package tc4revival.research;

import java.util.*;
import net.minecraft.server.MinecraftServer;

public class KnowledgeSavedData {
    private static final Map<MinecraftServer, KnowledgeSavedData> BY_SERVER = new WeakHashMap<>();
    private final Map<UUID, Set<String>> research = new HashMap<>();

    public static KnowledgeSavedData get(MinecraftServer server) {
        return BY_SERVER.computeIfAbsent(server, s -> new KnowledgeSavedData());
    }
    public Optional<PlayerKnowledge> snapshot(UUID player) {
        Set<String> keys = research.get(player);
        return keys == null ? Optional.empty() : Optional.of(new PlayerKnowledge(Set.copyOf(keys)));
    }
    public void grant(UUID player, String key) { research.computeIfAbsent(player, p -> new LinkedHashSet<>()).add(key); }
}

// Stand-in for TC4 Revival: tc4revival.research.KnowledgeSavedData (per-server research of each player; not saved to disk).
package tc4revival.research;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import net.minecraft.server.MinecraftServer;

public class KnowledgeSavedData {
    private static final Map<MinecraftServer, KnowledgeSavedData> BY_SERVER = new WeakHashMap<>();
    private final Map<UUID, Set<String>> research = new HashMap<>();

    public static KnowledgeSavedData get(MinecraftServer server) {
        return BY_SERVER.computeIfAbsent(server, s -> new KnowledgeSavedData());
    }
    /** Empty for a player who has no research yet. */
    public Optional<PlayerKnowledge> snapshot(UUID player) {
        Set<String> keys = research.get(player);
        return keys == null ? Optional.empty() : Optional.of(new PlayerKnowledge(Set.copyOf(keys)));
    }
    /** Completes a research key (e.g. "pelnero:NODEMODIFIER", "NODETAPPER1") for the player. */
    public void grant(UUID player, String key) { research.computeIfAbsent(player, p -> new LinkedHashSet<>()).add(key); }
}

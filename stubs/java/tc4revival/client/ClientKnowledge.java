// Stand-in for TC4 Revival: tc4revival.client.ClientKnowledge (the aspects the local player has discovered, once synced).
package tc4revival.client;

import java.util.Optional;
import java.util.Set;
import tc4revival.aspect.Aspect;

public final class ClientKnowledge {
    public record Snapshot(Set<String> aspects) {
        public boolean knows(Aspect aspect) { return aspects.contains(aspect.tag()); }
    }

    private static Snapshot current;

    private ClientKnowledge() {}

    /** Empty until the server has synced knowledge. */
    public static Optional<Snapshot> snapshot() { return Optional.ofNullable(current); }
    /** Sync hook: the known aspect tags, or null for "not synced". */
    public static void sync(Set<String> aspects) { current = aspects == null ? null : new Snapshot(Set.copyOf(aspects)); }
}

// Stand-in for TC4 Revival: ClientKnowledge.
package tc4revival.client;

import java.util.*;
import tc4revival.aspect.Aspect;

public final class ClientKnowledge {
    public record Snapshot(Set<String> aspects) {
        public boolean knows(Aspect aspect) { return aspects.contains(aspect.tag()); }
    }

    private static Snapshot current;

    public static Optional<Snapshot> snapshot() { return Optional.ofNullable(current); }
    public static void sync(Set<String> aspects) { current = aspects == null ? null : new Snapshot(Set.copyOf(aspects)); }
}

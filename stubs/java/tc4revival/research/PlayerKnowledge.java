// Stand-in for TC4 Revival: PlayerKnowledge.
package tc4revival.research;

import java.util.Set;

public record PlayerKnowledge(Set<String> researchMarkers) {}

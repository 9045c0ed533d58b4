// Stand-in for TC4 Revival: tc4revival.research.PlayerKnowledge (a player's completed research keys).
package tc4revival.research;

import java.util.Set;

public record PlayerKnowledge(Set<String> researchMarkers) {}

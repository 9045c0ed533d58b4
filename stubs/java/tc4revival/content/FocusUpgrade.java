// Stand-in for TC4 Revival: FocusUpgrade.
package tc4revival.content;

public enum FocusUpgrade { FRUGAL, POTENCY, ENLARGE, TREASURE }

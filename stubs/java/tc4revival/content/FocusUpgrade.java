// Stand-in for TC4 Revival: tc4revival.content.FocusUpgrade (upgrades a wand focus can take).
package tc4revival.content;

public enum FocusUpgrade { FRUGAL, POTENCY, ENLARGE, TREASURE }

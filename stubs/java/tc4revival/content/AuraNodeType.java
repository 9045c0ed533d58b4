// Stand-in for TC4 Revival: AuraNodeType.
package tc4revival.content;

public enum AuraNodeType { NORMAL, UNSTABLE, DARK, TAINTED, HUNGRY, PURE }

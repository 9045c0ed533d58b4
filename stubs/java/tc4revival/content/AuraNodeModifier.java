// Stand-in for TC4 Revival: AuraNodeModifier.
package tc4revival.content;

public enum AuraNodeModifier { BRIGHT, PALE, FADING }

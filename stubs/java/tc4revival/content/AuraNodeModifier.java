// Stand-in for TC4 Revival: tc4revival.content.AuraNodeModifier (null means no modifier).
package tc4revival.content;

public enum AuraNodeModifier { BRIGHT, PALE, FADING }

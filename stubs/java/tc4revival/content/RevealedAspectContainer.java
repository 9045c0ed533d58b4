// Stand-in for TC4 Revival: tc4revival.content.RevealedAspectContainer (shows its aspects to goggles).
package tc4revival.content;

import tc4revival.aspect.AspectAmounts;

public interface RevealedAspectContainer {
    AspectAmounts revealedAspects();
}

// Stand-in for TC4 Revival: RevealedAspectContainer.
package tc4revival.content;

import tc4revival.aspect.AspectAmounts;

public interface RevealedAspectContainer {
    AspectAmounts revealedAspects();
}

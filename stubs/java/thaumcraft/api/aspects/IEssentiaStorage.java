// Stand-in for TC4 Revival API: thaumcraft.api.aspects.IEssentiaStorage (something holding essentia by aspect).
package thaumcraft.api.aspects;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

public interface IEssentiaStorage {
    AspectAmounts contents();
    /** Returns how much was (or would be) inserted. */
    int insert(Aspect aspect, int amount, boolean simulate);
    /** Returns how much was (or would be) extracted. */
    int extract(Aspect aspect, int amount, boolean simulate);
}

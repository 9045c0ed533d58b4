// Stand-in for TC4 Revival API: IEssentiaStorage.
package thaumcraft.api.aspects;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

public interface IEssentiaStorage {
    AspectAmounts contents();
    int insert(Aspect aspect, int amount, boolean simulate);
    int extract(Aspect aspect, int amount, boolean simulate);
}

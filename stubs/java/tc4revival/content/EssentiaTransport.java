// Stand-in for TC4 Revival: tc4revival.content.EssentiaTransport (a tube end that holds and passes essentia, per face).
package tc4revival.content;

import net.minecraft.core.Direction;
import tc4revival.aspect.Aspect;

public interface EssentiaTransport {
    boolean canOutput(Direction side);
    int suction(Direction side);
    Aspect essentiaType(Direction side);
    int essentiaAmount(Direction side);
    /** Returns how much was taken. */
    int takeEssentia(Aspect aspect, int amount, Direction side);
    /** Returns how much was added. */
    int addEssentia(Aspect aspect, int amount, Direction side);
}

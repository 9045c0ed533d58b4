// Stand-in for TC4 Revival: EssentiaTransport.
package tc4revival.content;

import net.minecraft.core.Direction;
import tc4revival.aspect.Aspect;

public interface EssentiaTransport {
    boolean canOutput(Direction side);
    int suction(Direction side);
    Aspect essentiaType(Direction side);
    int essentiaAmount(Direction side);
    int takeEssentia(Aspect aspect, int amount, Direction side);
    int addEssentia(Aspect aspect, int amount, Direction side);
}

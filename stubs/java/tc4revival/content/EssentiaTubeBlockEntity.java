// Stand-in for TC4 Revival: EssentiaTubeBlockEntity.
package tc4revival.content;

import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import tc4revival.aspect.Aspect;

public class EssentiaTubeBlockEntity extends BlockEntity implements EssentiaTransport {
    public static final int CAPACITY = 64;
    private Aspect aspect;
    private int amount;

    public EssentiaTubeBlockEntity(BlockPos pos, BlockState state) { super(TCBlocks.TUBE_TYPE, pos, state); }

    public boolean canOutput(Direction side) { return true; }
    public int suction(Direction side) { return amount < CAPACITY ? 32 : 0; }
    public Aspect essentiaType(Direction side) { return amount > 0 ? aspect : null; }
    public int essentiaAmount(Direction side) { return amount; }
    public int takeEssentia(Aspect a, int n, Direction side) {
        if (a == null || a != aspect || n <= 0) return 0;
        int k = Math.min(n, amount);
        amount -= k;
        if (amount == 0) aspect = null;
        m_6596_();
        return k;
    }
    public int addEssentia(Aspect a, int n, Direction side) {
        if (a == null || n <= 0 || amount > 0 && a != aspect) return 0;
        int k = Math.min(n, CAPACITY - amount);
        aspect = a;
        amount += k;
        m_6596_();
        return k;
    }
}

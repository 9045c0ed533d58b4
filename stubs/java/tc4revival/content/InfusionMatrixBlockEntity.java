// Stand-in for TC4 Revival: InfusionMatrixBlockEntity.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class InfusionMatrixBlockEntity extends BlockEntity {
    private boolean crafting;
    private int instability, ticks;

    public InfusionMatrixBlockEntity(BlockPos pos, BlockState state) { super(TCBlocks.MATRIX_TYPE, pos, state); }

    public boolean crafting() { return crafting; }
    public int instability() { return instability; }
    public void setInstability(int value) { instability = Math.max(0, value); m_6596_(); }
    public boolean start() {
        if (crafting) return false;
        crafting = true;
        m_6596_();
        return true;
    }
    public void stop() { crafting = false; ticks = 0; m_6596_(); }
    public void serverTick() {
        if (crafting && ++ticks % 20 == 0) setInstability(instability + 1);
    }
}

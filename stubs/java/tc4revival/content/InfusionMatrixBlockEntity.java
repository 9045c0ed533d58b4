// Stand-in for TC4 Revival: InfusionMatrixBlockEntity.
package tc4revival.content;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import thaumcraft.api.config.FeatureRecipes;

public class InfusionMatrixBlockEntity extends BlockEntity {
    public static final int CRAFT_TICKS = 100; // the stand-in ends every craft after five seconds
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
        if (!crafting) return;
        if (++ticks % 20 == 0) setInstability(instability + 1);
        if (ticks >= CRAFT_TICKS) {
            stop();
            craft();
        }
    }

    /** The centre pedestal (two below) is slot 0, the filled pedestals around it (8 blocks across, up to 3 below) the rest. */
    @SuppressWarnings("unchecked")
    private void craft() {
        ServerLevel level = (ServerLevel) m_58904_();
        BlockPos centre = m_58899_().m_6625_(2);
        if (!(level.m_7702_(centre) instanceof ArcanePedestalBlockEntity middle) || middle.m_8020_(0).m_41619_()) return;
        List<ArcanePedestalBlockEntity> pedestals = new ArrayList<>(List.of(middle));
        for (int dx = -8; dx <= 8; dx++)
            for (int dy = -3; dy <= 0; dy++)
                for (int dz = -8; dz <= 8; dz++)
                    if (level.m_7702_(m_58899_().m_7918_(dx, dy, dz)) instanceof ArcanePedestalBlockEntity p && p != middle && !p.m_8020_(0).m_41619_()) pedestals.add(p);
        Container container = new SimpleContainer(pedestals.stream().map(p -> p.m_8020_(0)).toArray(ItemStack[]::new));
        for (Recipe<?> r : level.m_7654_().recipes.values()) {
            Recipe<Container> recipe = (Recipe<Container>) r;
            if (!FeatureRecipes.allowed(recipe.m_6423_()) || !recipe.m_5818_(container, level)) continue;
            ItemStack result = recipe.m_5874_(container, level.m_9598_());
            pedestals.forEach(p -> p.m_7407_(0, 1));
            middle.m_6836_(0, result);
            return;
        }
    }
}

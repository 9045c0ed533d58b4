// Stand-in for Minecraft 1.20.1: Block.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.*;

public class Block extends BlockBehaviour implements ItemLike {
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new ConcurrentHashMap<>();
    private BlockState defaultState;

    /**
     * The default state holds no property values, whereas Minecraft's default state sets every
     * declared property.
     */
    public Block(BlockBehaviour.Properties properties) { super(properties); defaultState = stateOf(Map.of()); }

    public BlockState stateOf(Map<Property<?>, Comparable<?>> values) { return states.computeIfAbsent(Map.copyOf(values), v -> new BlockState(this, v)); }

    public final BlockState m_49966_() { return defaultState; } // defaultBlockState

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) { // box (pixels)
        return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {} // setPlacedBy
    public Item m_5456_() { return Item.m_41439_(this); } // asItem

    @Override public String toString() {
        // Minecraft names blocks from the block registry; here the name comes from Blocks.BY_ID,
        // else the class name.
        for (var e : Blocks.BY_ID.entrySet()) if (e.getValue() == this) return "Block{" + e.getKey() + "}";
        return "Block{" + getClass().getSimpleName() + "}";
    }
}

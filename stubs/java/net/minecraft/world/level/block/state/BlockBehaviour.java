// Stand-in for Minecraft 1.20.1: BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        // Drops here are only the block's own item, or nothing if that item is empty, and the
        // params are ignored; Minecraft instead rolls the block's loot table with those params.
        ItemStack s = this instanceof ItemLike l ? new ItemStack(l) : ItemStack.f_41583_;
        return s.m_41619_() ? List.of() : List.of(s);
    }
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return properties.air ? Shapes.m_83040_() : Shapes.block(); } // getShape
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return properties.collision ? m_5940_(state, level, pos, ctx) : Shapes.m_83040_(); }
    public InteractionResult m_6227_(BlockState s, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; } // use
    public int m_6782_(BlockState state, Level level, BlockPos pos) { return 0; } // getAnalogOutputSignal
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; } // getRenderShape
    public void m_6810_(BlockState old, Level level, BlockPos pos, BlockState now, boolean moved) {
        if (old.hasBlockEntity() && !old.m_60713_(now.m_60734_())) level.removeBlockEntity(pos);
    }
    public boolean isRandomlyTicking(BlockState state) { return properties.randomTicks; }
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    public static class Properties {
        float strength;
        boolean requiresTool, occludes = true, collision = true, air, randomTicks;
        ToIntFunction<BlockState> light = s -> 0;

        public static Properties m_284310_() { return new Properties(); } // of
        public static Properties m_60926_(BlockBehaviour b) { // copy
            Properties o = b.properties, p = new Properties();
            p.strength = o.strength; p.requiresTool = o.requiresTool; p.occludes = o.occludes; p.collision = o.collision;
            p.air = o.air; p.randomTicks = o.randomTicks; p.light = o.light;
            return p;
        }
        public Properties m_60953_(ToIntFunction<BlockState> f) { light = f; return this; } // lightLevel
        public Properties m_60955_() { occludes = false; return this; } // noOcclusion
        public Properties m_60978_(float v) { strength = v; return this; } // strength
        public Properties m_60999_() { requiresTool = true; return this; } // requiresCorrectToolForDrops
        public Properties noCollission() { collision = false; occludes = false; return this; }
        public Properties randomTicks() { randomTicks = true; return this; }
        public Properties air() { air = true; return this; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

        private BlockState self() { return (BlockState) this; }
        public Block m_60734_() { return owner; } // getBlock
        public boolean m_60713_(Block b) { return owner == b; } // is
        public boolean m_204336_(TagKey<Block> tag) { return tag.contains(owner); } // is
        public boolean isAir() { return owner.properties.air; }
        public boolean hasBlockEntity() { return owner instanceof EntityBlock; }
        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return owner.m_5940_(self(), level, pos, CollisionContext.empty()); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return owner.getCollisionShape(self(), level, pos, CollisionContext.empty()); }
        public boolean m_60823_() { return owner.isRandomlyTicking(self()); } // isRandomlyTicking
        public void m_222972_(ServerLevel level, BlockPos pos, RandomSource r) { owner.randomTick(self(), level, pos, r); } // randomTick
        public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.canSurvive(self(), level, pos); } // canSurvive
    }
}

// Stand-in for Minecraft 1.20.1: Blocks.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    /**
     * BY_ID holds only the blocks declared here, in declaration order; Minecraft keeps all blocks
     * in its block registry instead.
     */
    public static final Map<String, Block> BY_ID = new LinkedHashMap<>();
    public static final Block f_50016_ = reg("air", new Block(Properties.m_284310_().air().noCollission())); // AIR
    public static final Block STONE = reg("stone", new Block(Properties.m_284310_().m_60978_(1.5f).m_60999_()));
    public static final Block GRASS_BLOCK = reg("grass_block", new Block(Properties.m_284310_().m_60978_(0.6f)));
    public static final Block DIRT = reg("dirt", new Block(Properties.m_284310_().m_60978_(0.5f)));
    public static final Block SAND = reg("sand", new Block(Properties.m_284310_().m_60978_(0.5f)));
    public static final Block SOUL_SAND = reg("soul_sand", new Block(Properties.m_284310_().m_60978_(0.5f)));
    public static final Block f_50080_ = reg("obsidian", new Block(Properties.m_284310_().m_60978_(50f).m_60999_())); // OBSIDIAN
    public static final Block GRASS = reg("grass", new TallGrassBlock(Properties.m_284310_().noCollission()));
    public static final Block TALL_GRASS = reg("tall_grass", new DoublePlantBlock(Properties.m_284310_().noCollission()));
    public static final Block DANDELION = reg("dandelion", new FlowerBlock(Properties.m_284310_().noCollission()));
    public static final Block POPPY = reg("poppy", new FlowerBlock(Properties.m_284310_().noCollission()));
    public static final Block FARMLAND = reg("farmland", new FarmBlock(Properties.m_284310_().m_60978_(0.6f)));
    public static final Block WHEAT = reg("wheat", new CropBlock(Properties.m_284310_().noCollission().randomTicks()));
    public static final Block SUGAR_CANE = reg("sugar_cane", new SugarCaneBlock(Properties.m_284310_().noCollission().randomTicks()));
    public static final Block CACTUS = reg("cactus", new CactusBlock(Properties.m_284310_().m_60978_(0.4f).randomTicks()));
    public static final Block NETHER_WART = reg("nether_wart", new NetherWartBlock(Properties.m_284310_().noCollission().randomTicks()));

    private static Block reg(String id, Block block) { BY_ID.put("minecraft:" + id, block); return block; }
}

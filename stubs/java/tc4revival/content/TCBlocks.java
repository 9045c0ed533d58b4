// Stand-in for TC4 Revival: TCBlocks.
package tc4revival.content;

import java.util.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class TCBlocks {
    public static final Map<String, Block> BLOCKS = new LinkedHashMap<>();
    public static final Map<String, BlockEntityType<?>> BLOCK_ENTITY_TYPES = new LinkedHashMap<>();

    public static final EssentiaJarBlock JAR = block("jar_normal", new EssentiaJarBlock());
    public static final EssentiaTubeBlock TUBE = block("tube", new EssentiaTubeBlock());
    public static final HostEntityBlock NODE_JAR = block("node_jar", new HostEntityBlock(NodeJarBlockEntity::new));
    public static final HostEntityBlock AURA_NODE = block("aura_node", new HostEntityBlock(AuraNodeBlockEntity::new));
    public static final HostEntityBlock PEDESTAL = block("arcane_pedestal", new HostEntityBlock(ArcanePedestalBlockEntity::new));
    public static final HostEntityBlock MATRIX = block("infusion_matrix", new HostEntityBlock(InfusionMatrixBlockEntity::new));
    public static final ManaPodBlock MANA_POD = block("mana_pod", new ManaPodBlock());
    public static final Block FLUX_GOO = block("flux_goo", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block FLUX_GAS = block("flux_gas", new Block(BlockBehaviour.Properties.m_284310_().m_60955_()));
    static {
        for (String id : List.of("obsidian_tile", "obsidian_totem", "arcane_stone", "arcane_stone_bricks", "thaumium_block", "arcane_wood"))
            block(id, new Block(BlockBehaviour.Properties.m_284310_().m_60978_(2F)));
    }

    public static final BlockEntityType<EssentiaJarBlockEntity> JAR_TYPE = type("jar", EssentiaJarBlockEntity::new, JAR);
    public static final BlockEntityType<EssentiaTubeBlockEntity> TUBE_TYPE = type("tube", EssentiaTubeBlockEntity::new, TUBE);
    public static final BlockEntityType<NodeJarBlockEntity> NODE_JAR_TYPE = type("node_jar", NodeJarBlockEntity::new, NODE_JAR);
    public static final BlockEntityType<AuraNodeBlockEntity> AURA_NODE_TYPE = type("aura_node", AuraNodeBlockEntity::new, AURA_NODE);
    public static final BlockEntityType<ArcanePedestalBlockEntity> PEDESTAL_TYPE = type("arcane_pedestal", ArcanePedestalBlockEntity::new, PEDESTAL);
    public static final BlockEntityType<InfusionMatrixBlockEntity> MATRIX_TYPE = type("infusion_matrix", InfusionMatrixBlockEntity::new, MATRIX);
    public static final BlockEntityType<ManaPodBlockEntity> MANA_POD_TYPE = type("mana_pod", ManaPodBlockEntity::new, MANA_POD);

    private static <B extends Block> B block(String path, B block) {
        BLOCKS.put("thaumcraft:" + path, block);
        return block;
    }
    private static <T extends BlockEntity> BlockEntityType<T> type(String path, BlockEntityType.BlockEntitySupplier<T> factory, Block block) {
        BlockEntityType<T> type = BlockEntityType.Builder.m_155273_(factory, block).m_58966_(null);
        BLOCK_ENTITY_TYPES.put("thaumcraft:" + path, type);
        return type;
    }
}

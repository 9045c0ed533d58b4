/*
 * Converts a checked footprint into a Microlith when a wand is used on this block. onWandUseFirst
 * takes its positions from structure and rejects the whole use if any one position fails its
 * checks. Only then does it place a placeholder block on each position. The Boolean in the map
 * chooses which of the two PelneRo placeholder blocks each position gets.
 */
package pelnero;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.WandInteractable;

public class CrystalHolderBlock extends Block implements WandInteractable {
    public CrystalHolderBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(1.5f).m_60999_());
    }

    /**
     * Holds 27 offsets with x and z in −1..1 and y in −4..−2; only the y = −2 layer maps to true.
     * Each horizontal direction adds two more true entries. True selects the model placeholder,
     * and LinkedHashMap order fixes placement order.
     */
    public static Map<BlockPos, Boolean> structure(BlockPos holder) {
        Map<BlockPos, Boolean> positions = new LinkedHashMap<>();
        // x is the outer loop and y the middle one, so the entries run slice by slice along x,
        // with the bottom layer first inside each slice.
        for (int x = -1; x <= 1; x++) for (int y = -4; y <= -2; y++) for (int z = -1; z <= 1; z++)
            positions.put(holder.m_7918_(x, y, z), y == -2);
        for (var direction: Direction.Plane.HORIZONTAL) {
            positions.put(holder.m_6625_(4).m_5484_(direction, 2), true);
            positions.put(holder.m_7495_().m_121945_(direction), true);
        }
        return positions;
    }

    @Override
    public InteractionResult onWandUseFirst(ItemStack wand, UseOnContext context) {
        if (!ATConfig.enabled("microlith")) return InteractionResult.PASS;
        var level = context.m_43725_();
        var player = context.m_43723_();
        if (player == null) return InteractionResult.PASS;
        var origin = context.m_8083_();
        var positions = structure(origin);
        if (!level.m_7966_(player, origin)) return InteractionResult.FAIL;
        // Every position is checked before any block changes, so one bad position leaves the world
        // untouched.
        for (var p: positions.keySet()) {
            if (!level.m_46805_(p) || !level.m_7966_(player, p)
                    || !player.m_36204_(p, context.m_43719_(), wand)) return InteractionResult.FAIL;
            // side holds for positions two blocks out in x or z, or one level below the origin.
            // The 27 cube offsets never match this test. For example, (0, −3, 1) is a core
            // position and must hold Blocks.f_50080_.
            boolean side = Math.abs(p.m_123341_() - origin.m_123341_()) == 2
                    || Math.abs(p.m_123343_() - origin.m_123343_()) == 2 || p.m_123342_() == origin.m_123342_() - 1;
            var state = level.m_8055_(p);
            var id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
            boolean cosmetic = id != null && id.m_135827_().equals("thaumcraft") && Set.of(
                    "obsidian_tile", "obsidian_totem", "arcane_stone", "arcane_stone_bricks", "thaumium_block",
                    "arcane_wood").contains(id.m_135815_());
            // A side position must hold one of the six thaumcraft blocks and a core position must
            // hold Blocks.f_50080_. At either kind, a non-null value from m_7702_ fails the use.
            if (level.m_7702_(p) != null || (side ? !cosmetic : !state.m_60713_(Blocks.f_50080_)))
                return InteractionResult.FAIL;
        }
        // Blocks are placed and the message is sent only when f_46443_ is false; the same flag
        // picks the returned result.
        if (!level.f_46443_) {
            positions.forEach((p, model) -> {
                // A true value gives MICROLITH_MODEL_MULTIBLOCK and false gives
                // MICROLITH_MULTIBLOCK, placed in map order.
                level.m_46597_(p, (model ? PelneRo.MICROLITH_MODEL_MULTIBLOCK
                        : PelneRo.MICROLITH_MULTIBLOCK).get().m_49966_());
                ATNetwork.blockRunes(level, p, 1f, 0f, 1f, 15, 0.05f);
            });
            player.m_5661_(Component.m_237115_("pelnero.structure_wip"), false);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override public Optional<ItemStack> onWandUse(Level level, ItemStack wand, Player player) {
        return Optional.empty();
    }

    @Override public void onWandUseTick(ItemStack wand, Player player, int remaining) {}

    @Override public void onWandRelease(ItemStack wand, Level level, Player player, int remaining) {}
}

// Stand-in for Minecraft 1.20.1: UseOnContext.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

/**
 * Keeps the click location but has no getter for it, nor the game's isInside or
 * getHorizontalDirection.
 */
public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockPos pos;
    private final Direction face;
    private final Vec3 location;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hit.m_82425_(), hit.m_82434_(), hit.m_82450_());
    }

    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockPos pos, Direction face, Vec3 location) {
        this.level = level; this.player = player; this.hand = hand; this.stack = stack; this.pos = pos; this.face = face; this.location = location;
    }

    public BlockPos m_8083_() { return pos; } // getClickedPos
    public Direction m_43719_() { return face; } // getClickedFace
    public ItemStack m_43722_() { return stack; } // getItemInHand
    public Player m_43723_() { return player; } // getPlayer
    public Level m_43725_() { return level; } // getLevel
}

// Stand-in for Minecraft 1.20.1: BlockGetter.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public interface BlockGetter extends LevelHeightAccessor {
    BlockState m_8055_(BlockPos pos); // getBlockState

    default BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 a = ctx.getFrom(), b = ctx.getTo();
        double[] s = {a.f_82479_, a.f_82480_, a.f_82481_}, d = {b.f_82479_ - s[0], b.f_82480_ - s[1], b.f_82481_ - s[2]};
        int[] p = new int[3], end = {(int) Math.floor(b.f_82479_), (int) Math.floor(b.f_82480_), (int) Math.floor(b.f_82481_)}, step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int i = 0; i < 3; i++) {
            p[i] = (int) Math.floor(s[i]);
            step[i] = (int) Math.signum(d[i]);
            delta[i] = step[i] == 0 ? Double.MAX_VALUE : 1 / Math.abs(d[i]);
            next[i] = step[i] == 0 ? Double.MAX_VALUE : (step[i] > 0 ? p[i] + 1 - s[i] : s[i] - p[i]) * delta[i];
        }
        for (int n = Math.abs(end[0] - p[0]) + Math.abs(end[1] - p[1]) + Math.abs(end[2] - p[2]); n >= 0; n--) {
            BlockPos pos = new BlockPos(p[0], p[1], p[2]);
            // Fluids are never tested, whatever the context's Fluid setting, unlike Minecraft's
            // clip, which also hits fluid shapes.
            BlockHitResult hit = ctx.m_45694_(m_8055_(pos), this, pos).clip(a, b, pos);
            if (hit != null) return hit;
            int i = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            p[i] += step[i];
            next[i] += delta[i];
        }
        return BlockHitResult.miss(b, Direction.getNearest(-d[0], -d[1], -d[2]), BlockPos.containing(b.f_82479_, b.f_82480_, b.f_82481_));
    }
}

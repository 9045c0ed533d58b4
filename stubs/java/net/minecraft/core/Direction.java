// Stand-in for Minecraft 1.20.1: Direction.
package net.minecraft.core;

import java.util.*;
import net.minecraft.util.RandomSource;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int dx, dy, dz;

    Direction(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }

    public int getStepX() { return dx; }
    public int getStepY() { return dy; }
    public int getStepZ() { return dz; }
    public Direction m_122424_() { return values()[ordinal() ^ 1]; } // getOpposite
    public Direction.Axis m_122434_() { return dx != 0 ? Axis.X : dy != 0 ? Axis.Y : Axis.Z; } // getAxis

    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        // Starting below every dot product, a zero vector returns DOWN here; Minecraft starts at
        // Float.MIN_VALUE and returns NORTH.
        double most = -Double.MAX_VALUE;
        for (Direction d : values()) {
            double dot = x * d.dx + y * d.dy + z * d.dz;
            if (dot > most) { most = dot; best = d; }
        }
        return best;
    }

    public enum Axis {
        X, Y, Z;

        public boolean m_122479_() { return this != Y; } // isHorizontal
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);

        private final List<Direction> faces;

        Plane(Direction... faces) { this.faces = List.of(faces); }

        public Direction m_235690_(RandomSource random) { return faces.get(random.m_188503_(faces.size())); } // getRandomDirection
        @Override public Iterator<Direction> iterator() { return faces.iterator(); }
    }
}

// Stand-in for Minecraft 1.20.1: Mth.
package net.minecraft.util;

public class Mth {
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); } // clamp
    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); } // lerp
}

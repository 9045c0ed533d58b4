// Stand-in for Minecraft 1.20.1: RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216335_(long seed) { return new Simple(seed); } // create(seed)

    boolean m_188499_(); // nextBoolean
    double m_188500_(); // nextDouble
    float m_188501_(); // nextFloat
    int m_188503_(int bound); // nextInt(bound)
    double m_188583_(); // nextGaussian
    void m_188584_(long seed); // setSeed

    final class Simple implements RandomSource {
        private final Random r;

        Simple(long seed) { r = new Random(seed); }

        public boolean m_188499_() { return r.nextBoolean(); }
        public double m_188500_() { return r.nextDouble(); }
        public float m_188501_() { return r.nextFloat(); }
        public int m_188503_(int bound) { return r.nextInt(bound); }
        public double m_188583_() { return r.nextGaussian(); }
        public void m_188584_(long seed) { r.setSeed(seed); }
    }
}

// Stand-in for Minecraft's RandomSource (Minecraft is not served by any registry).
package net.minecraft.util;

public interface RandomSource {

    void setSeed(long seed);

    long nextLong();

    /** The next double in [0, 1). */
    double m_188500_();
}

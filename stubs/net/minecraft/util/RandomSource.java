// Stand-in for Minecraft's RandomSource (Minecraft is not served by any registry).
package net.minecraft.util;

public interface RandomSource {

    void setSeed(long seed);

    long nextLong();
}

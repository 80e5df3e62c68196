// Stand-in for Minecraft's WorldgenRandom (Minecraft is not served by any registry): a random source
// that world generation seeds per position.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom implements RandomSource {

    private final RandomSource source;

    public WorldgenRandom(RandomSource source) {
        this.source = source;
    }

    /** Seeds it from the world seed and a block position, and returns that seed. */
    public long m_64690_(long worldSeed, int x, int z) {
        long seed = worldSeed ^ (x * 0x5DEECE66DL) ^ (z * 0x2545F4914F6CDD1DL);
        setSeed(seed);
        return seed;
    }

    @Override
    public void setSeed(long seed) {
        source.setSeed(seed);
    }

    @Override
    public long nextLong() {
        return source.nextLong();
    }

    @Override
    public double m_188500_() {
        return source.m_188500_();
    }
}

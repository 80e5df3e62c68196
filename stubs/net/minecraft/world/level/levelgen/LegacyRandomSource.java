// Stand-in for Minecraft's LegacyRandomSource (Minecraft is not served by any registry): a seeded
// java.util.Random.
package net.minecraft.world.level.levelgen;

import java.util.Random;

import net.minecraft.util.RandomSource;

public class LegacyRandomSource implements RandomSource {

    private final Random random;

    public LegacyRandomSource(long seed) {
        this.random = new Random(seed);
    }

    @Override
    public void setSeed(long seed) {
        random.setSeed(seed);
    }

    @Override
    public long nextLong() {
        return random.nextLong();
    }

    @Override
    public double m_188500_() {
        return random.nextDouble();
    }
}

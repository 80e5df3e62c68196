// Stand-in for Minecraft's WorldGenRegion (Minecraft is not served by any registry): the area around
// one chunk that generation works on.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

public class WorldGenRegion implements WorldGenLevel {

    private final ChunkPos center;
    private final long seed;
    private final BiomeSource biomeSource;
    private final int minY;
    private final int height;
    private final List<ChunkPos> spawnPasses = new ArrayList<>();

    public WorldGenRegion(ChunkPos center, long seed, BiomeSource biomeSource, int minY, int height) {
        this.center = center;
        this.seed = seed;
        this.biomeSource = biomeSource;
        this.minY = minY;
        this.height = height;
    }

    public ChunkPos m_143488_() {
        return center;
    }

    public long m_7328_() {
        return seed;
    }

    /** Biomes are kept per 4 by 4 by 4 blocks. */
    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        return biomeSource.m_203407_(pos.m_123341_() >> 2, pos.m_123342_() >> 2, pos.m_123343_() >> 2,
                new Climate.Sampler());
    }

    @Override
    public int m_141937_() {
        return minY;
    }

    @Override
    public int m_151558_() {
        return minY + height;
    }

    /** The chunks that had a spawn pass. */
    public List<ChunkPos> spawnPasses() {
        return spawnPasses;
    }
}

// Stand-in for Minecraft's BiomeSource (Minecraft is not served by any registry).
package net.minecraft.world.level.biome;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;

public abstract class BiomeSource {

    /** Dispatches on "type" to the biome-source codec registered under that id. */
    public static final Codec<BiomeSource> f_47888_ = Registry.dispatch(Registries.f_256826_, BiomeSource::m_5820_);

    protected abstract Codec<? extends BiomeSource> m_5820_();

    /** The biomes it can give. */
    protected abstract Stream<Holder<Biome>> m_274359_();

    public Set<Holder<Biome>> m_207840_() {
        return m_274359_().collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /** The biome at a position, in quarter-block coordinates. */
    public abstract Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler);

    /**
     * The nearest position within radius of (x, z), on a 4-block grid ring by ring, whose biome
     * matches; null when there is none.
     */
    public Pair<BlockPos, Holder<Biome>> m_220570_(int x, int y, int z, int radius, Predicate<Holder<Biome>> predicate,
                                                   RandomSource random, Climate.Sampler sampler) {
        for (int r = 0; r <= radius; r += 4) {
            for (int dx = -r; dx <= r; dx += 4) {
                for (int dz = -r; dz <= r; dz += 4) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) == r) {
                        Holder<Biome> biome = m_203407_((x + dx) >> 2, y >> 2, (z + dz) >> 2, sampler);
                        if (predicate.test(biome)) {
                            return Pair.of(new BlockPos(x + dx, y, z + dz), biome);
                        }
                    }
                }
            }
        }
        return null;
    }
}

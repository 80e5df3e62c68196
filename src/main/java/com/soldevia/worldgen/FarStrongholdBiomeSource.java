package com.soldevia.worldgen;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

/**
 * Biome source that delegates biome lookups to an inner source, but answers
 * horizontal biome searches with a position at a configured distance range
 * from the world origin.
 *
 * Distance controlled by: MIN_DISTANCE and MAX_DISTANCE fields.
 * Default: 2600–3900 blocks from origin.
 *
 * To change the distance, edit the two constants below then rebuild.
 */
public final class FarStrongholdBiomeSource extends BiomeSource {

    /** Only inner and seed are stored. */
    public static final Codec<FarStrongholdBiomeSource> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    BiomeSource.f_47888_.fieldOf("inner").forGetter(s -> s.inner),
                    Codec.LONG.fieldOf("seed").forGetter(s -> s.seed)
            ).apply(instance, FarStrongholdBiomeSource::new)
    );

    // ── Configure distance here ───────────────────────────────────────────────
    // MIN and MAX are in blocks from world origin
    // Default here: 2600–3900 blocks  — actual range = MAX_DISTANCE - MIN_DISTANCE = 1300 blocks
    static final int MIN_DISTANCE = 2600;
    static final int MAX_DISTANCE = 3900;
    // ─────────────────────────────────────────────────────────────────────────

    private final BiomeSource inner;
    private final long seed;

    public FarStrongholdBiomeSource(BiomeSource inner, long seed) {
        this.inner  = inner;
        this.seed   = seed;
    }

    @Override
    protected Codec<? extends BiomeSource> m_5820_() {
        return CODEC;
    }

    @Override
    protected Stream<Holder<Biome>> m_274359_() {
        return this.inner.m_207840_().stream();
    }

    @Override
    public Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler) {
        return this.inner.m_203407_(x, y, z, sampler);
    }

    /**
     * Ignores the search origin, radius and predicate and returns a random
     * position between MIN_DISTANCE and MAX_DISTANCE blocks from the world origin, drawn from
     * the random the search is given.
     */
    @Override
    public Pair<BlockPos, Holder<Biome>> m_220570_(
            int originX, int originY, int originZ,
            int radius,
            Predicate<Holder<Biome>> biomePredicate,
            RandomSource random,
            Climate.Sampler sampler) {

        // Pick a random angle and distance between MIN and MAX blocks from origin
        double angle    = random.m_188500_() * Math.PI * 2.0;
        // m_188500_ is in [0, 1), so dist is in [2600, 3900); a draw of 0.5 gives 3250.
        double dist     = MIN_DISTANCE + random.m_188500_() * (MAX_DISTANCE - MIN_DISTANCE);
        // The 8-block offset on both axes moves the point off the circle: angle 0 with dist 3250
        // gives x 3258, z 8.
        int cx          = 8 + (int) Math.round(Math.cos(angle) * dist);
        int cz          = 8 + (int) Math.round(Math.sin(angle) * dist);

        // Return the first biome of the inner source
        Holder<Biome> biome = this.inner.m_207840_().iterator().next();
        // The search's own y is kept unchanged.
        return Pair.of(new BlockPos(cx, originY, cz), biome);
    }
}

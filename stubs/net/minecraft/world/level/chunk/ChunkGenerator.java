// Stand-in for Minecraft's ChunkGenerator (Minecraft is not served by any registry): what the host
// asks of any generator.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public abstract class ChunkGenerator {

    /** Dispatches on "type" to the chunk-generator codec registered under that id. */
    public static final Codec<ChunkGenerator> DISPATCH_CODEC =
            Registry.dispatch(Registries.f_256783_, ChunkGenerator::m_6909_);

    private final BiomeSource biomeSource;

    protected ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
    }

    public BiomeSource m_62218_() {
        return biomeSource;
    }

    protected abstract Codec<? extends ChunkGenerator> m_6909_();

    /** The structure state of a world: which structure sets it places, and where. */
    public ChunkGeneratorStructureState m_255169_(HolderLookup<StructureSet> structureSets, RandomState random,
                                                  long seed) {
        return ChunkGeneratorStructureState.m_255081_(random, seed, biomeSource, structureSets);
    }

    /** Decoration: places the features of the chunk's biome, in order. */
    public void m_213609_(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        Biome biome = level.m_204166_(chunk.m_7697_().m_45615_()).m_203334_();
        biome.features().forEach(feature -> feature.accept(chunk));
    }

    /** Carving. */
    public abstract void m_213679_(WorldGenRegion level, long seed, RandomState random, BiomeManager biomeManager,
                                   StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step);

    /** The surface pass. */
    public abstract void m_214194_(WorldGenRegion level, StructureManager structureManager, RandomState random,
                                   ChunkAccess chunk);

    /** The spawn pass of a region's centre chunk. */
    public abstract void m_6929_(WorldGenRegion region);

    /** The height of the generated range. */
    public abstract int m_6331_();

    /** Lines for the debug screen. */
    public abstract void m_213600_(List<String> list, RandomState random, BlockPos pos);

    /** Fills a chunk with its terrain. */
    public abstract CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState random,
                                                             StructureManager structureManager, ChunkAccess chunk);

    /** The spawn height. */
    public abstract int m_142051_(LevelHeightAccessor level);

    /** The sea level. */
    public abstract int m_6337_();

    /** The bottom of the generated range. */
    public abstract int m_142062_();

    /** One above the highest block of a column. */
    public abstract int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random);

    /** The states of a column. */
    public abstract NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState random);
}

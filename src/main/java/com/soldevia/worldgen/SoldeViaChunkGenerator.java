/*
 * Builds each chunk purely from an IslandPlan picked by the island variant, leaving all other
 * space empty. The constructor resolves the plan once, and block placement, height queries, column
 * queries and mob spawning all read it by chunk or by column. The carving and surface passes are
 * empty, so the plan's blocks are the only terrain. Structure setup filters the given structure
 * sets and places strongholds through a FarStrongholdBiomeSource built from the seed. Decoration
 * runs the inherited pass but catches anything it throws, using a static flag so only the first
 * failure is logged.
 */
package com.soldevia.worldgen;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.RandomSupport;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;

import org.slf4j.Logger;

/**
 * The void world: terrain comes only from the variant's IslandPlan. Only the chunks the
 * plan has blocks in get any; everything else is empty air.
 */
public class SoldeViaChunkGenerator extends ChunkGenerator {

    /**
     * Serialises two fields, biome_source read back through m_62218_ and variant read from the
     * stored field, and rebuilds the generator through the two-argument constructor.
     */
    public static final Codec<SoldeViaChunkGenerator> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            BiomeSource.f_47888_.fieldOf("biome_source").forGetter(ChunkGenerator::m_62218_),
            // A missing variant falls back to CLASSIC.
            IslandVariant.CODEC.fieldOf("variant").orElse(IslandVariant.CLASSIC)
                    .forGetter(g -> g.variant)
    ).apply(inst, inst.stable(SoldeViaChunkGenerator::new)));

    private static final Logger LOGGER = LogUtils.getLogger();
    /** Set once the first decoration failure has been logged, so later ones stay quiet. */
    private static boolean warned;

    private final IslandVariant variant;
    private final IslandPlan plan;

    public SoldeViaChunkGenerator(BiomeSource biomeSource, IslandVariant variant) {
        super(biomeSource);
        this.variant = variant;
        // The plan is looked up once here and kept, so every later query for this generator reads
        // the same plan.
        this.plan = IslandPlan.get(variant);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    /**
     * Drops concentric-ring structure sets (the stronghold rings) that are not from the
     * soldevia namespace, and places strongholds through FarStrongholdBiomeSource.
     */
    public ChunkGeneratorStructureState m_255169_(
            HolderLookup<StructureSet> structureSets, RandomState random, long seed) {
        // Only m_214062_ is overridden, so the filter applies to the stream of sets that method
        // returns.
        HolderLookup<StructureSet> filtered =
                new HolderLookup.Delegate<>(structureSets) {
                    @Override
                    public Stream<Holder.Reference<StructureSet>> m_214062_() {
                        // A set is kept if its namespace is soldevia or its placement is not
                        // concentric rings. For example, a soldevia ring set stays, a ring set
                        // from another namespace is dropped, and a non-ring set from another
                        // namespace stays.
                        return super.m_214062_().filter(h ->
                                // Sets of this mod always stay.
                                h.m_205785_().m_135782_().m_135827_().equals("soldevia")
                                        || !(h.m_203334_().f_210004_() instanceof ConcentricRingsStructurePlacement));
                    }
                };
        // The FarStrongholdBiomeSource wraps this generator's m_62218_() with the same seed,
        // rather than using that source directly.
        return ChunkGeneratorStructureState.m_255081_(
                random, seed, new FarStrongholdBiomeSource(m_62218_(), seed), filtered);
    }

    /**
     * A feature that throws while decorating is skipped rather than breaking chunk
     * generation; only the first failure is logged.
     */
    @Override
    public void m_213609_(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        try {
            // An exception ends the super call, so any decoration it had not yet done for this
            // chunk is not done.
            super.m_213609_(level, chunk, structureManager);
        } catch (Throwable t) {
            // The flag is static, so it is shared across all generator instances. Once set, no
            // later failure from any of them is logged.
            if (!warned) {
                warned = true;
                LOGGER.warn("A feature failed while decorating chunk {} and was skipped",
                        chunk.m_7697_(), t);
            }
        }
    }

    // No carvers.
    @Override
    public void m_213679_(WorldGenRegion level, long seed, RandomState random, BiomeManager biomeManager,
                          StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
    }

    // No surface pass.
    @Override
    public void m_214194_(WorldGenRegion level, StructureManager structureManager, RandomState random,
                          ChunkAccess chunk) {
    }

    @Override
    public void m_6929_(WorldGenRegion region) {
        ChunkPos pos = region.m_143488_();
        // Chunks with no plan blocks return before any random source is created, so nothing spawns
        // in empty space.
        if (!plan.hasBlocksIn(pos)) {
            return;
        }

        WorldgenRandom rand = new WorldgenRandom(new LegacyRandomSource(RandomSupport.m_224599_()));
        // The random is seeded from m_7328_() and the chunk position, so the same world and chunk
        // give the same sequence.
        rand.m_64690_(region.m_7328_(), pos.m_45604_(), pos.m_45605_());
        // The biome used for spawning is sampled at IslandPlan.SURFACE_Y at this chunk's
        // m_45615_() position.
        Holder<Biome> biome = region.m_204166_(pos.m_45615_().m_175288_(IslandPlan.SURFACE_Y));
        NaturalSpawner.m_220450_(region, biome, pos, rand);
    }

    @Override
    public int m_6331_() {
        return 384;
    }

    @Override
    public void m_213600_(List<String> list, RandomState random, BlockPos pos) {
        list.add("SoldeVia variant: " + variant.m_7912_());
    }

    /**
     * Places the plan's blocks for this chunk, and fills chests with the plan's items
     * right away.
     */
    @Override
    public CompletableFuture<ChunkAccess> m_213974_(
            Executor executor, Blender blender, RandomState random,
            StructureManager structureManager, ChunkAccess chunk) {
        // Only positions the plan lists for this chunk are written; every other position in the
        // chunk is left unset.
        for (BlockPos p : plan.positionsIn(chunk.m_7697_())) {
            BlockState state = plan.stateAt(p);
            chunk.m_6978_(p, state, false);
            List<ItemStack> items = plan.chestItems(p);
            // A null list means no chest entity is made for that position. Otherwise the items
            // fill slots in list order, starting at slot 0.
            if (items != null) {
                ChestBlockEntity chest = new ChestBlockEntity(p, state);
                for (int i = 0; i < items.size(); i++) {
                    chest.m_6836_(i, items.get(i).m_41777_());
                }
                chunk.m_142169_(chest);
            }
        }
        // All placement happens on the calling thread, so the returned future is already complete.
        return CompletableFuture.completedFuture(chunk);
    }

    public int m_142051_(LevelHeightAccessor level) {
        // One above the surface level, while m_6337_ returns the surface level itself.
        return IslandPlan.SURFACE_Y + 1;
    }

    public int m_6337_() {
        return IslandPlan.SURFACE_Y;
    }

    public int m_142062_() {
        return -64;
    }

    // Top of the island at this column, or the bottom of the level where there is none.
    public int m_214096_(int x, int z, Heightmap.Types type,
                         LevelHeightAccessor level, RandomState random) {
        Integer y = plan.heightAt(x, z);
        // A column with no plan height gets level.m_141937_(), the same value m_214184_ uses as
        // the base of its empty column.
        return y != null ? y : level.m_141937_();
    }

    // The plan's blocks from the bottom of the level up to the column's top; air where the plan has none.
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState random) {
        Integer top = plan.heightAt(x, z);
        if (top == null) {
            return new NoiseColumn(level.m_141937_(), new BlockState[0]);
        }
        int min = level.m_141937_();
        // The length is top clamped to m_151558_(), minus min, and floored at zero. For example,
        // with min -64 and top 64 it is 128 entries, covering y from -64 to 63, so the top value
        // itself is excluded. A top below min gives an empty array.
        BlockState[] column = new BlockState[Math.max(0, Math.min(top, level.m_151558_()) - min)];
        // A single mutable position is reused for every entry; only the y value passed to stateAt
        // changes.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, 0, z);
        for (int i = 0; i < column.length; i++) {
            BlockState s = plan.stateAt(pos.m_142448_(min + i));
            // A null from stateAt becomes the default state of Blocks.f_50016_, so the array never
            // holds null.
            column[i] = s != null ? s : Blocks.f_50016_.m_49966_();
        }
        return new NoiseColumn(min, column);
    }

}

// Stand-in for Minecraft's ChunkGeneratorStructureState (Minecraft is not served by any registry):
// the structure sets of a world and, for concentric-ring sets, where the biome source places them.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;

public final class ChunkGeneratorStructureState {

    private final long seed;
    private final BiomeSource biomeSource;
    private final List<Holder.Reference<StructureSet>> structureSets;
    private final Map<StructureSet, List<BlockPos>> ringPositions = new HashMap<>();

    private ChunkGeneratorStructureState(long seed, BiomeSource biomeSource,
                                         List<Holder.Reference<StructureSet>> structureSets) {
        this.seed = seed;
        this.biomeSource = biomeSource;
        this.structureSets = structureSets;
    }

    public static ChunkGeneratorStructureState m_255081_(RandomState randomState, long seed, BiomeSource biomeSource,
                                                         HolderLookup<StructureSet> structureSets) {
        return new ChunkGeneratorStructureState(seed, biomeSource, structureSets.m_214062_().toList());
    }

    public List<Holder.Reference<StructureSet>> structureSets() {
        return structureSets;
    }

    /**
     * The positions of a concentric-ring set, found once by as many searches of the biome source as
     * the placement's count; none for any other placement.
     */
    public synchronized List<BlockPos> ringPositions(StructureSet set) {
        if (!(set.f_210004_() instanceof ConcentricRingsStructurePlacement rings)) {
            return List.of();
        }
        return ringPositions.computeIfAbsent(set, s -> {
            LegacyRandomSource random = new LegacyRandomSource(seed);
            List<BlockPos> found = new ArrayList<>();
            for (int i = 0; i < rings.count(); i++) {
                var hit = biomeSource.m_220570_(0, 0, 0, 112, biome -> true, random, new Climate.Sampler());
                if (hit != null) {
                    found.add(hit.getFirst());
                }
            }
            return List.copyOf(found);
        });
    }
}

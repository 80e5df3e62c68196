// Stand-in for Minecraft's NaturalSpawner (Minecraft is not served by any registry): the host spawns
// no mobs; the spawn pass is recorded on the region.
package net.minecraft.world.level;

import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;

public final class NaturalSpawner {

    private NaturalSpawner() {
    }

    /** The spawn pass of world generation for one chunk. */
    public static void m_220450_(WorldGenRegion region, Holder<Biome> biome, ChunkPos chunkPos, RandomSource random) {
        region.spawnPasses().add(chunkPos);
    }
}
